package control;

/**
 * Marks the listener of turn restriction icon taps (NTTurnRestrictionManager.setOnTurnRestrictionClickListener); the manager only stores it.
 */
public interface TurnRestrictionClickListener {
}
