/*
 * Persists notification categories and channels as JSON strings in a private SharedPreferences
 * file and holds default JSON for both. Each getter parses the stored string, falling back to an
 * empty list. Category saves replace the whole list, while saveChannel reads, merges and writes
 * under a lock on the preferences object so that concurrent channel saves don't drop each other.
 * It also picks random notification ids that avoid every stored category id.
 */
package com.renlalio.notifications

import android.content.Context
import android.content.SharedPreferences
import com.renlalio.TagWrapper
import com.renlalio.notifications.model.Category
import com.renlalio.notifications.model.Channel
import com.renlalio.notifications.model.asJson
import com.renlalio.notifications.model.jsonAsCategoryList
import com.renlalio.notifications.model.getAsJson
import com.renlalio.notifications.model.getJsonAsChannelList
import kotlin.random.Random

class NotificationStorage(context: Context) {
    private val log = TagWrapper(com.renlalio.log, "NotificationStorage")

    companion object {
        const val SHARED_PREFERENCES_NAME = "category_preferences"
        const val KEY_CATEGORIES = "categories"
        const val KEY_CHANNELS = "channels"

        // Of the two default channels, only the glucose alarm channel overrides Do Not Disturb and
        // uses media.
        val CHANNELS_JSON_DEFAULT = """
[
{"id":"alerts","importance":4,"isDefault":true,"name":"Alerts","overrideDnd":false,"useMedia":false},
{"id":"glucose_alarms_and_system_alarms","importance":4,"isDefault":false,"name":"Glucose Alarms and System Alarms","overrideDnd":true,"useMedia":true}
]
        """.trimIndent()

        // supportsSilentMode is given as a JSON string here; ALARMS_UNAVAILABLE is the only
        // default category with it set to "false".
        val CATEGORIES_JSON_DEFAULT = """
[
{"channel":"glucose_alarms_and_system_alarms","dismissTitle":"Dismiss","id":"LOW_GLUCOSE", "notificationId":1020,"sound":"low_alarm_custom_tone.mp3","supportsSilentMode": "true"},
{"channel":"glucose_alarms_and_system_alarms","dismissTitle":"Dismiss","id":"HIGH_GLUCOSE","notificationId":1025,"sound":"high_alarm_custom_tone.mp3", "supportsSilentMode": "true"},
{"channel":"glucose_alarms_and_system_alarms","dismissTitle":"Dismiss","id":"FIXED_LOW_GLUCOSE","notificationId":1015,"sound":"low_alarm_custom_tone.mp3", "supportsSilentMode": "true"},
{"channel":"glucose_alarms_and_system_alarms","dismissTitle":"Dismiss","id":"SIGNAL_LOSS_GLUCOSE","notificationId":1035,"sound":"signal_loss_alarm_custom_tone.mp3", "supportsSilentMode": "true"},
{"channel":"alerts","id":"FOREGROUND_SERVICE","dismissTitle":"Dismiss","notificationId":2001,"sound":"low_alarm_custom_tone.mp3", "supportsSilentMode": "true"},
{"channel":"alerts","id":"ALARMS_UNAVAILABLE","dismissTitle":"Dismiss","notificationId":2004,"sound":"low_alarm_custom_tone.mp3", "supportsSilentMode": "false"}

]""".trimIndent()
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun saveCategories(categories: List<Category>) {
        val editor = sharedPreferences.edit()
        editor.putString(KEY_CATEGORIES, categories.asJson)
        editor.apply()
    }

    fun getCategories(): List<Category> {
        val categoriesJson = sharedPreferences.getString(KEY_CATEGORIES, "")
        // The emptyList fallback covers a null from getString or from the parse.
        return categoriesJson?.jsonAsCategoryList ?: emptyList()
    }

    /**
     * -1 is added to the excluded set, so a generated id is never -1, nor equal to any stored
     * category's notificationId.
     */
    private fun getCategoryNotificationIds(): Set<Int> = this.getCategories().map {
        it.notificationId
    }.toMutableSet().apply { this.add(-1) }

    fun generateRandomIntFromRangeNotInCategories(): Int {
        val usedIds = getCategoryNotificationIds()
        var randomInt: Int
        // Random.nextInt() spans the full Int range, so a collision is rare and the loop usually
        // runs once; e.g. with the defaults stored, the excluded set is {1020, 1025, 1015, 1035,
        // 2001, 2004, -1}.
        do {
            randomInt = Random.nextInt()
        } while (usedIds.contains(randomInt))
        return randomInt
    }

    /**
     * Removes only the categories key; stored channels are kept.
     */
    fun removeCategories(){
        val editor = sharedPreferences.edit()
        editor.remove(KEY_CATEGORIES)
        editor.apply()
    }

    fun saveChannel(channel: Channel) {
        synchronized(sharedPreferences) {
            val channelList = getChannels()
            log.d("saveChannel($channel): current channel list: $channelList")
            // Any entry with the same id is dropped and the new channel is appended, so saving an
            // id twice updates it rather than duplicating it, and the updated channel moves to the
            // end of the list.
            val updatedChannelList: List<Channel> = getChannels()
                .filter { it.id != channel.id }
                .plus(channel)
            val editor = sharedPreferences.edit()
            log.d("Updated channel list being saved = $updatedChannelList")
            editor.putString(KEY_CHANNELS, updatedChannelList.getAsJson())
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the getChannels call in the next log line already sees the new list.
            editor.apply()
            log.d("channel list post update: ${getChannels()}")
        }
    }

    fun getChannels(): List<Channel> {
        val channelsJson = sharedPreferences.getString(KEY_CHANNELS, "")
        return channelsJson?.getJsonAsChannelList() ?: emptyList()
    }

    fun removeChannels() {
        val editor = sharedPreferences.edit()
        editor.remove(KEY_CHANNELS)
        editor.apply()
    }
}
