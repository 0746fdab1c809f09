package control;

import app.label2.TurnRestrictionLabel;

/**
 * Hears turn restriction icon taps (NTTurnRestrictionManager.setOnTurnRestrictionClickListener): the manager hands it the tapped icon's label.
 */
public interface TurnRestrictionClickListener {
    void onTurnRestrictionClick(TurnRestrictionLabel label);
}
