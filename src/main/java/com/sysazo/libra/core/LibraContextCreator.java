/*
 * Builds a LibraContext from a LibraServiceInitializer. It first creates the shared data
 * resources, then the notification driver, request queues, state handler and component handlers,
 * storing each into the matching private field of the context by reflection. A temporary
 * LibraComponentHandlerCreator makes the handlers and is destroyed afterwards, whether or not
 * creation succeeded. Finally the voice playback handler's guide language is copied into the
 * context and into the route search and navigation handlers.
 */
package com.sysazo.libra.core;

import com.sysazo.libra.exception.LibraServiceInitializeException;
import com.sysazo.libra.search.LibraRouteSearchRequestQueue;
import com.sysazo.libra.sound.LibraVoicePlaybackRequestQueue;
import com.sysazo.libra.util.LibraLog;

import java.lang.reflect.Field;

class LibraContextCreator {

    private static final String TAG = LibraLog.GetLogTag(LibraContextCreator.class);

    /**
     * Stores the component into the first declared field of LibraContext whose type accepts it; a
     * null component or one matching no field is ignored. Reflection errors are wrapped as
     * LibraServiceInitializeException so the caller's cleanup path catches them.
     */
    private static void injectLibraContextField(LibraContext context, Object component) {
        if (component == null) {
            return;
        }
        try {
            for (Field f : context.getClass().getDeclaredFields()) {
                if (f.getType().isInstance(component)) {
                    f.setAccessible(true);
                    f.set(context, component);
                    return;
                }
            }
        } catch (Exception e) {
            throw new LibraServiceInitializeException(e);
        }
    }

    public static LibraContext createLibraContext(LibraServiceInitializer initializer) {
        LibraDataResources resources = new LibraDataResources(initializer.getOperationMode(), initializer.getTransportation(),
                initializer.getRootDirectoryPath());
        LibraContext context = new LibraContext(initializer.getContext(), resources);
        LibraComponentHandlerCreator creator = null;
        // Only LibraServiceInitializeException destroys the context before being rethrown. The
        // outer finally destroys the creator on success and on any failure, once the creator
        // exists.
        try {
            try {
                // ドライバ通知を設定.
                injectLibraContextField(context, initializer.getNotificationDriver());

                // リクエストキューを生成.
                injectLibraContextField(context, new LibraRouteSearchRequestQueue(context));
                injectLibraContextField(context, new LibraVoicePlaybackRequestQueue(context));

                // 状態通知ハンドラを生成.
                injectLibraContextField(context, new LibraStateHandler(context));

                // Creator を生成
                creator = new LibraComponentHandlerCreator(initializer);

                // ハンドラを生成.
                injectLibraContextField(context, creator.createVoicePlaybackHandler());
                injectLibraContextField(context, creator.createRouteSearchHandler());
                injectLibraContextField(context, creator.createRouteSimulationHandler());
                injectLibraContextField(context, creator.createWeatherGuidanceHandler());
                injectLibraContextField(context, creator.createNavigationHandler());
                injectLibraContextField(context, creator.createOBD2Handler());
                injectLibraContextField(context, creator.createPositioningHandler());
                injectLibraContextField(context, creator.createGpsLogHandler());
                injectLibraContextField(context, creator.createRecommendSpotGuidanceHandler());
            } catch (LibraServiceInitializeException e) {
                context.destroy();
                LibraLog.e(TAG, "createLibraContext(): Create component handlers error", e);
                throw e;
            }

        } finally {
            if (creator != null) {
                creator.destroy();
            }
        }

        // 案内言語を更新.
        final LibraGuideLanguage language = context.getVoicePlaybackHandler().getGuideLanguage();
        context.setGuideLanguage(language);
        context.getRouteSearchHandler().setGuideLanguage(language);
        context.getNavigationHandler().setGuideLanguage(language);

        return context;
    }

}
