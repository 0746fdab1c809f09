package control;

/**
 * Marks the listener of administrative code events (NTAdministrativeCodeManager.setAdministrativeCodeListener); the manager only stores it.
 */
public interface AdministrativeCodeListener {
}
