package com.alpha.showcase.app

import app.strings.StringTable

abstract class ConstantKeys {

    /**
     * Each value is resolved through StringTable when an instance is created, including the
     * companion.
     */
    val keyA = StringTable.lookup(-16416818886898L)
    private val keyB = StringTable.lookup(-17327351953650L)
    val keyC = StringTable.lookup(-17486265743602L)
    private val keyD = StringTable.lookup(-17645179533554L)
    private val keyE = StringTable.lookup(-17804093323506L)
    val keyF = StringTable.lookup(-17963007113458L)
    val keyG = StringTable.lookup(-18276539726066L)
    val keyH = StringTable.lookup(-18431158548722L)
    val keyI = StringTable.lookup(-18590072338674L)
    val keyJ = StringTable.lookup(-18766165997810L)
    val keyK = StringTable.lookup(-18834885474546L)
    val keyL = StringTable.lookup(-18903604951282L)
    val keyM = StringTable.lookup(-19092583512306L)

    /**
     * The private keys are read only through functions such as this one; the code does not say
     * which hidden key is the Pexels one.
     */
    fun pexelsApiKey(): String = keyB

    /**
     * The access key sent to Unsplash as "Client-ID"; which hidden key it is, the code does not say.
     */
    fun unsplashAccessKey(): String = keyD

    /**
     * The Dropbox app key and secret that the Dropbox link sends to rclone; which hidden keys they
     * are, the code does not say.
     */
    val dropboxAppKey: String get() = keyH
    val dropboxAppSecret: String get() = keyI

    /**
     * The companion extends the class, so keys are read as ConstantKeys.keyA without creating an
     * instance.
     */
    companion object Companion : ConstantKeys()
}
