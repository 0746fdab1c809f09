/*
 * Wraps one view taking part in autofill with its session, descriptor, hint, an empty bounds
 * rectangle and a fresh cache. Construction marks the view as important for autofill and requires
 * the view to already report an autofill id.
 */
package autofill;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillId;

import app.autofillcache.AutofillCache;
import app.descriptor.AutofillDescriptor;
import app.dispatch2.TaggedHolder;
import app.mapsort.AutofillSession;
import app.view.AutofillView;

public final class AutofillField extends AutofillNodeBase {

  public final TaggedHolder parent;
  public final AutofillSession session;
  public final AutofillView view;
  public final AutofillDescriptor descriptor;
  public final AutofillCache cache;
  public final String hint;
  public final Rect bounds;
  public final AutofillId autofillId;
  /**
   * Starts false, and the constructor never sets it.
   */
  public boolean autofilled;

  public AutofillField(
      TaggedHolder parent,
      AutofillSession session,
      AutofillView view,
      AutofillDescriptor descriptor,
      String hint) {

    this.parent = parent;
    this.session = session;
    this.view = view;
    this.descriptor = descriptor;
    this.hint = hint;
    this.bounds = new Rect();

    view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);

    AutofillId id = view.getAutofillId();

    // A null id throws IllegalStateException, after the view has already been marked important for
    // autofill.
    if (id == null) {
      throw new IllegalStateException("Required value was null.");
    }
    this.autofillId = id;
    this.cache = new AutofillCache();
  }
}
