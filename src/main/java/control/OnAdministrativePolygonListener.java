package control;

/**
 * Marks the listener of administrative polygon events (NTAdministrativePolygonManager.setAdministrativePolygonListener); the manager only stores it.
 */
public interface OnAdministrativePolygonListener {
}
