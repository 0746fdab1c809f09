package com.sysazo.local.speedometer.di;

import android.app.Application;

import com.sysazo.local.infra.database.LogDatabase;

import ob.a_2;

import u7.l_2;

/**
 * Takes the Application, so the database is opened with the application rather than an activity.
 * Every get() asks RoomModule again, and whether calls share one instance is decided elsewhere.
 */
public final class RoomModule_ProvideLogPointDatabaseFactory implements a_2 {
    private final a_2 applicationProvider;

    public RoomModule_ProvideLogPointDatabaseFactory(a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LogDatabase get() {
        return provideLogPointDatabase((Application) applicationProvider.get());
    }

    public static RoomModule_ProvideLogPointDatabaseFactory create(
            a_2 applicationProvider) {
        return new RoomModule_ProvideLogPointDatabaseFactory(applicationProvider);
    }

    public static LogDatabase provideLogPointDatabase(Application application) {
        LogDatabase database = RoomModule.INSTANCE.provideLogPointDatabase(application);
        l_2.i(database);
        return database;
    }
}
