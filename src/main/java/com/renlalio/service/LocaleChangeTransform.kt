/*
 * Compares two locale lists and, when they differ, publishes the old and new language-tag sets on
 * the locale config-change topic. The new list is returned either way.
 */
package com.renlalio.service

import android.os.LocaleList

import com.renlalio.service.model.ConfigChangeLocale
import com.renlalio.service.model.asConfigChangeLocaleFb
import com.renlalio.service.model.asLanguageTagSet

internal class LocaleChangeTransform(private val service: BootstrapMessageBusService) {
    suspend inline operator fun invoke(prev: LocaleList, new: LocaleList): LocaleList {
        // Equal lists publish nothing, and a null mediator also skips publishing.
        if (prev != new) {
            service.log.d("locale change detected")

            service.mediator?.publish(
                BootstrapMessageBusService.TOPIC_MEDIATOR_SERVICE_CONFIG_CHANGE_LOCALE,
                ConfigChangeLocale(
                    prev.asLanguageTagSet,
                    new.asLanguageTagSet,
                ).asConfigChangeLocaleFb
            )
        }

        return new
    }
}
