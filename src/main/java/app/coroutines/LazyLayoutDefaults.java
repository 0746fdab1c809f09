/*
 * Holds the shared empty LazyMeasuredLayout and the composable helper that remembers the list
 * state. EMPTY_LAYOUT is built once in the static initializer with no items, zero offsets,
 * vertical orientation, an EmptyLayoutInfo measure result and a scope on EmptyCoroutineContext.
 */
package app.coroutines;

import app.ui.fragment.AnimationQueue;

import coroutines.CoroutineScopeFactory;

import gestures.Orientation;

import hints.HintRegistry;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.EmptyMarker;

import saveable.Remember;

import scope.ContextWrapper;

import unit.ConstraintsFactory;
import unit.DensityScopeImpl;

public abstract class LazyLayoutDefaults {

   public static final LazyMeasuredLayout EMPTY_LAYOUT;

   static {
      EmptyLayoutInfo emptyInfo = new EmptyLayoutInfo(0);
      List items = CollectionsKt.emptyList();
      Orientation orientation = Orientation.Vertical;
      ContextWrapper scope = CoroutineScopeFactory.create(EmptyCoroutineContext.INSTANCE);
      DensityScopeImpl density = HintRegistry.getDefaultDensity();
      long constraints = ConstraintsFactory.create(0, 0, 15);
      EMPTY_LAYOUT = new LazyMeasuredLayout(null, 0, false, 0.0F, emptyInfo, 0.0F, false, scope, density, constraints, items, 0, 0, 0, false, orientation, 0, 0);
   }

   public static final AnimationTokens rememberLazyState(Composer composer) {
      Object[] inputs = new Object[0];
      AnimationQueue queue = AnimationTokens.DEFAULT_QUEUE;
      ComposerImpl composerImpl = (ComposerImpl)composer;
      boolean changed = composerImpl.changed(0) | composerImpl.changed(0);
      Object value = composerImpl.rememberedValue();
      // The LicenseFlag factory is created once for this composition slot and reused on later
      // recompositions, unless the composer reports a change or holds no remembered value yet.
      if (changed || value == EmptyMarker.EMPTY) {
         value = new LicenseFlag(0, 0);
         composerImpl.updateRememberedValue(value);
      }

      // Hands the remembered factory and DEFAULT_QUEUE to rememberSaveable, and the result is cast
      // straight to AnimationTokens.
      return (AnimationTokens)Remember.rememberSaveable(inputs, queue, (Function0)value, composerImpl, 0, 4);
   }
}
