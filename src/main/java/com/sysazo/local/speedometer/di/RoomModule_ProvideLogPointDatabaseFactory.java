/*
 * Opens the LogDatabase through RoomModule.provideLogPointDatabase, given the Application. Each
 * get() asks the application provider again and calls the module. This class keeps no database
 * between calls, so whether one database is reused depends on the module or on how this provider
 * is scoped.
 */
package com.sysazo.local.speedometer.di;

import android.app.Application;

import com.sysazo.local.infra.database.LogDatabase;



public final class RoomModule_ProvideLogPointDatabaseFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider applicationProvider;

    public RoomModule_ProvideLogPointDatabaseFactory(dagger.internal.Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LogDatabase get() {
        return provideLogPointDatabase((Application) applicationProvider.get());
    }

    public static RoomModule_ProvideLogPointDatabaseFactory create(
            dagger.internal.Provider applicationProvider) {
        return new RoomModule_ProvideLogPointDatabaseFactory(applicationProvider);
    }

    public static LogDatabase provideLogPointDatabase(Application application) {
        LogDatabase database = RoomModule.INSTANCE.provideLogPointDatabase(application);
        // A null database throws here rather than reaching callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
