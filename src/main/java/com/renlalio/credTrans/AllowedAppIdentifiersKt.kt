/*
 * Turns hard-coded package-name sets into one public list of AppWithCredentialInfo entries, each
 * pairing a package name with a receiver class name. The two release sets and the debug set are
 * mapped with the same receiver class string, and a single extra entry uses its own package and
 * receiver. Top-level properties are initialised once, in declaration order, so every group must
 * be declared above ALLOWED_APP_IDENTIFIERS, which concatenates them. Only l3ApplicationIds and
 * the combined list are visible outside this file.
 */
@file:JvmName("AllowedAppIdentifiersKt")

package com.renlalio.credTrans

import com.renlalio.credTrans.model.AppWithCredentialInfo

/**
 * Holds 76 distinct package names, two of which fall under a second prefix and sit among the
 * others. setOf keeps insertion order, so the mapped list below follows this listing order. A name
 * added twice is silently collapsed into one entry.
 */
private val l2ApplicationIds = setOf(
    "com.freestylelibre.app.ae",
    "com.freestylelibre.app.ag",
    "com.freestylelibre.app.ar",
    "com.freestylelibre.app.at",
    "com.freestylelibre.app.au",
    "com.freestylelibre.app.az",
    "com.freestylelibre.app.be",
    "com.freestylelibre.app.bh",
    "com.freestylelibre.app.br",
    "com.freestylelibre.app.bs",
    "com.freestylelibre.app.bw",
    "com.freestylelibre.app.by",
    "com.freestylelibre.app.bz",
    "com.freestylelibre.app.ca",
    "com.freestylelibre.app.ch",
    "com.freestylelibre.app.cl",
    "com.freestylelibre.app.cn",
    "com.freestylelibre.app.co",
    "com.freestylelibre.app.cr",
    "com.freestylelibre.app.cy",
    "com.freestylelibre.app.cz",
    "com.freestylelibre.app.de",
    "com.freestylelibre.app.dk",
    "com.freestylelibre.app.do",
    "com.freestylelibre.app.dz",
    "com.freestylelibre.app.ec",
    "com.freestylelibre.app.eg",
    "com.freestylelibre.app.es",
    "com.freestylelibre.app.fi",
    "com.freestylelibre.app.fr",
    "com.freestylelibre.app.gb",
    "com.freestylelibre.app.gr",
    "com.freestylelibre.app.hk",
    "com.freestylelibre.app.hr",
    "com.freestylelibre.app.ie",
    "com.freestylelibre.app.il",
    "com.freestylelibre.app.in",
    "com.freestylelibre.app.is",
    "com.freestylelibre.app.it",
    "com.freestylelibre.app.jo",
    "com.freestylelibre.app.jp",
    "com.freestylelibre.app.kr",
    "com.freestylelibre.app.kw",
    "com.freestylelibre.app.kz",
    "com.freestylelibre.app.lb",
    "com.freestylelibre.app.lu",
    "com.freestylelibre.app.mt",
    "com.freestylelibre.app.mx",
    "com.freestylelibre.app.my",
    "com.freestylelibre.app.nl",
    "com.freestylelibre.app.no",
    "com.freestylelibre.app.nz",
    "com.freestylelibre.app.om",
    "com.freestylelibre.app.pa",
    "com.freestylelibre.app.pe",
    "com.freestylelibre.app.pl",
    "com.freestylelibre.app.pt",
    "com.freestylelibre.app.qa",
    "com.freestylelibre2.app.ru",
    "com.freestylelibre.app.ru",
    "com.freestylelibre.app.sa",
    "com.freestylelibre.app.se",
    "com.freestylelibre2.app.ca",
    "com.freestylelibre.app.sg",
    "com.freestylelibre.app.si",
    "com.freestylelibre.app.sk",
    "com.freestylelibre.app.th",
    "com.freestylelibre.app.tr",
    "com.freestylelibre.app.tt",
    "com.freestylelibre.app.tw",
    "com.freestylelibre2.app.us",
    "com.freestylelibre.app.us",
    "com.freestylelibre.app.uy",
    "com.freestylelibre.app.ve",
    "com.freestylelibre.app.za",
    "com.freestylelibre.app.zw",
)

/**
 * Unlike the other sets, this one is public, so other code can test membership directly. It holds
 * 19 package names, and a few end in a digit, so each string must be matched exactly as written.
 */
val l3ApplicationIds = setOf(
    "com.freestylelibre3.app.at1",
    "com.freestylelibre3.app.au1",
    "com.freestylelibre3.app.be",
    "com.freestylelibre3.app.ca",
    "com.freestylelibre3.app.ch",
    "com.freestylelibre3.app.de",
    "com.freestylelibre3.app.es",
    "com.freestylelibre3.app.fi",
    "com.freestylelibre3.app.fr",
    "com.freestylelibre3.app.gb",
    "com.freestylelibre3.app.il",
    "com.freestylelibre3.app.it",
    "com.freestylelibre3.app.jp",
    "com.freestylelibre3.app.kr",
    "com.freestylelibre3.app.nl",
    "com.freestylelibre3.app.no",
    "com.freestylelibre3.app.qa",
    "com.freestylelibre3.app.se",
    "com.freestylelibre3.app.us",
)

/**
 * A permission name kept as a compile-time constant. Because it is private, only this file can
 * refer to it.
 */
private const val DEFAULT_PERMISSION = "com.abbott.librect.permission.TRANSFER"
/**
 * map returns a List, not a Set. The 19 package names give 19 entries in set order, and every
 * entry gets the same receiver class name string.
 */
private val ALLOWED_APP_IDENTIFIERS_L3 =
    l3ApplicationIds.map { AppWithCredentialInfo(it, "com.librelink.librect.receiver.MessageReceiver") }

/**
 * Gives 76 entries, one per release L2 package name, in listing order. All of them share the same
 * receiver string as the L3 entries.
 */
private val ALLOWED_APP_IDENTIFIERS_L2 =
    l2ApplicationIds.map { AppWithCredentialInfo(it, "com.librelink.librect.receiver.MessageReceiver") }

/**
 * Holds 128 names: a .staging form and a .debug form for 64 of the 76 release L2 package names.
 * Because each suffix makes a different string, these never collide with the release names.
 */
private val l2DebugApplicationIds = setOf(
    "com.freestylelibre.app.ae.staging",
    "com.freestylelibre.app.ae.debug",
    "com.freestylelibre.app.ag.staging",
    "com.freestylelibre.app.ag.debug",
    "com.freestylelibre.app.ar.staging",
    "com.freestylelibre.app.ar.debug",
    "com.freestylelibre.app.at.staging",
    "com.freestylelibre.app.at.debug",
    "com.freestylelibre.app.au.staging",
    "com.freestylelibre.app.au.debug",
    "com.freestylelibre.app.az.staging",
    "com.freestylelibre.app.az.debug",
    "com.freestylelibre.app.be.staging",
    "com.freestylelibre.app.be.debug",
    "com.freestylelibre.app.bh.staging",
    "com.freestylelibre.app.bh.debug",
    "com.freestylelibre.app.br.staging",
    "com.freestylelibre.app.br.debug",
    "com.freestylelibre.app.bs.staging",
    "com.freestylelibre.app.bs.debug",
    "com.freestylelibre.app.bw.staging",
    "com.freestylelibre.app.bw.debug",
    "com.freestylelibre.app.by.staging",
    "com.freestylelibre.app.by.debug",
    "com.freestylelibre.app.bz.staging",
    "com.freestylelibre.app.bz.debug",
    "com.freestylelibre.app.ca.staging",
    "com.freestylelibre.app.ca.debug",
    "com.freestylelibre.app.ch.staging",
    "com.freestylelibre.app.ch.debug",
    "com.freestylelibre.app.cl.staging",
    "com.freestylelibre.app.cl.debug",
    "com.freestylelibre.app.cn.staging",
    "com.freestylelibre.app.cn.debug",
    "com.freestylelibre.app.co.staging",
    "com.freestylelibre.app.co.debug",
    "com.freestylelibre.app.cr.staging",
    "com.freestylelibre.app.cr.debug",
    "com.freestylelibre.app.cy.staging",
    "com.freestylelibre.app.cy.debug",
    "com.freestylelibre.app.cz.staging",
    "com.freestylelibre.app.cz.debug",
    "com.freestylelibre.app.de.staging",
    "com.freestylelibre.app.de.debug",
    "com.freestylelibre.app.dk.staging",
    "com.freestylelibre.app.dk.debug",
    "com.freestylelibre.app.do.staging",
    "com.freestylelibre.app.do.debug",
    "com.freestylelibre.app.dz.staging",
    "com.freestylelibre.app.dz.debug",
    "com.freestylelibre.app.ec.staging",
    "com.freestylelibre.app.ec.debug",
    "com.freestylelibre.app.eg.staging",
    "com.freestylelibre.app.eg.debug",
    "com.freestylelibre.app.es.staging",
    "com.freestylelibre.app.es.debug",
    "com.freestylelibre.app.fi.staging",
    "com.freestylelibre.app.fi.debug",
    "com.freestylelibre.app.fr.staging",
    "com.freestylelibre.app.fr.debug",
    "com.freestylelibre.app.gb.staging",
    "com.freestylelibre.app.gb.debug",
    "com.freestylelibre.app.gr.staging",
    "com.freestylelibre.app.gr.debug",
    "com.freestylelibre.app.hk.staging",
    "com.freestylelibre.app.hk.debug",
    "com.freestylelibre.app.hr.staging",
    "com.freestylelibre.app.hr.debug",
    "com.freestylelibre.app.ie.staging",
    "com.freestylelibre.app.ie.debug",
    "com.freestylelibre.app.il.staging",
    "com.freestylelibre.app.il.debug",
    "com.freestylelibre.app.in.staging",
    "com.freestylelibre.app.in.debug",
    "com.freestylelibre.app.is.staging",
    "com.freestylelibre.app.is.debug",
    "com.freestylelibre.app.it.staging",
    "com.freestylelibre.app.it.debug",
    "com.freestylelibre.app.jo.staging",
    "com.freestylelibre.app.jo.debug",
    "com.freestylelibre.app.jp.staging",
    "com.freestylelibre.app.jp.debug",
    "com.freestylelibre.app.kr.staging",
    "com.freestylelibre.app.kr.debug",
    "com.freestylelibre.app.kw.staging",
    "com.freestylelibre.app.kw.debug",
    "com.freestylelibre.app.kz.staging",
    "com.freestylelibre.app.kz.debug",
    "com.freestylelibre.app.lb.staging",
    "com.freestylelibre.app.lb.debug",
    "com.freestylelibre.app.lu.staging",
    "com.freestylelibre.app.lu.debug",
    "com.freestylelibre.app.mt.staging",
    "com.freestylelibre.app.mt.debug",
    "com.freestylelibre.app.mx.staging",
    "com.freestylelibre.app.mx.debug",
    "com.freestylelibre.app.my.staging",
    "com.freestylelibre.app.my.debug",
    "com.freestylelibre.app.nl.staging",
    "com.freestylelibre.app.nl.debug",
    "com.freestylelibre.app.no.staging",
    "com.freestylelibre.app.no.debug",
    "com.freestylelibre.app.nz.staging",
    "com.freestylelibre.app.nz.debug",
    "com.freestylelibre.app.om.staging",
    "com.freestylelibre.app.om.debug",
    "com.freestylelibre.app.pa.staging",
    "com.freestylelibre.app.pa.debug",
    "com.freestylelibre.app.pe.staging",
    "com.freestylelibre.app.pe.debug",
    "com.freestylelibre.app.pl.staging",
    "com.freestylelibre.app.pl.debug",
    "com.freestylelibre.app.pt.staging",
    "com.freestylelibre.app.pt.debug",
    "com.freestylelibre.app.qa.staging",
    "com.freestylelibre.app.qa.debug",
    "com.freestylelibre2.app.ru.staging",
    "com.freestylelibre2.app.ru.debug",
    "com.freestylelibre.app.ru.staging",
    "com.freestylelibre.app.ru.debug",
    "com.freestylelibre.app.sa.staging",
    "com.freestylelibre.app.sa.debug",
    "com.freestylelibre.app.se.staging",
    "com.freestylelibre.app.se.debug",
    "com.freestylelibre2.app.ca.staging",
    "com.freestylelibre2.app.ca.debug",
    "com.freestylelibre2.app.us.staging",
    "com.freestylelibre2.app.us.debug",
)
/**
 * Gives 128 entries in set order, with staging and debug forms interleaved. They use the same
 * receiver string as the release groups.
 */
private val APP_IDENTIFIERS_L2_DEBUG =
    l2DebugApplicationIds.map { AppWithCredentialInfo(it, "com.librelink.librect.receiver.MessageReceiver") }

/**
 * The only entry whose package and receiver class differ from the shared pattern. It is a
 * one-element Set rather than a mapped List.
 */
private val APP_IDENTIFIERS_DRIVERAPP =
    setOf(AppWithCredentialInfo("com.renlalio.credTrans.driverapp.bob", "com.renlalio.credTrans.driverapp.TransferInitBroadcastReceiver"))

/**
 * Adding a Set to a List yields a List, so this holds 128 debug entries followed by the single
 * extra entry, 129 in all.
 */
private val DEBUG_APPLICATION_IDENTIFIERS = APP_IDENTIFIERS_L2_DEBUG + APP_IDENTIFIERS_DRIVERAPP

/**
 * Concatenation keeps order and does not deduplicate. The result is 76 L2 entries, then 19 L3
 * entries, then 129 debug and extra entries, for 224 in total. Nothing in this file chooses
 * between the groups, so all three are always present.
 */
val ALLOWED_APP_IDENTIFIERS: List<AppWithCredentialInfo> =
    ALLOWED_APP_IDENTIFIERS_L2 + ALLOWED_APP_IDENTIFIERS_L3 + DEBUG_APPLICATION_IDENTIFIERS
