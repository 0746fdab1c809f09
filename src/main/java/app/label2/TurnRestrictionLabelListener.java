/*
 * Callback interface for a tapped TurnRestrictionLabel.
 */
package app.label2;

public interface TurnRestrictionLabelListener
{
    void onTurnRestrictionLabelClick(TurnRestrictionLabel label);
}
