/*
 * Checks whether an installed package was ever signed with a given certificate by reading its
 * signing-certificate history and comparing Base64 strings. verifySignature calls getSignatures,
 * which calls getPackageInfoCompat, and any exception on that path becomes a failed Result.
 */
package com.renlalio.credTrans

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.renlalio.Logger

fun Context.verifySignature(packageName: String, signatureHash: String, log: Logger? = null) : Result<Boolean> = kotlin.runCatching {

    // A lookup failure is logged and then rethrown, so the outer Result fails too. A match against
    // any historic certificate yields true.
    packageManager.getSignatures(packageName)
        .onFailure { log?.e("signature lookup failed for $packageName: ${it.localizedMessage}", it) }
        .getOrThrow()
        .any { it == signatureHash }
}

fun PackageManager.getSignatures(packageName: String) : Result<List<String>> = kotlin.runCatching {

    val historicSigningCertificates =
        getPackageInfoCompat(
            packageName = packageName,
            flags = PackageManager.GET_SIGNING_CERTIFICATES
        ).signingInfo!!.signingCertificateHistory

    historicSigningCertificates
        .toList()
        .map { it.toByteArray() }
        .mapNotNull {
            Base64.encodeToString(
                it,
                Base64.NO_WRAP
            )
        }
}

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0) : PackageInfo {

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // A missing package or a null PackageInfo throws here, and the runCatching in
        // getSignatures catches it.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
    } else {
        getPackageInfo(packageName, flags)!!
    }
}
