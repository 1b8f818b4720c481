package com.alpha.showcase.repo.database

import androidx.room.RoomDatabaseConstructor

/**
 * The constructor Room's annotation processor generates for [ShowcaseDatabase] (@ConstructedBy).
 */
object ShowcaseDatabaseConstructor : RoomDatabaseConstructor<ShowcaseDatabase> {
    override fun initialize(): ShowcaseDatabase = ShowcaseDatabase_Impl()
}
