package control;

/**
 * Marks the listener of mesh cluster taps (NTMeshClusterManager.setOnMeshClusterClickListener); the manager only stores it.
 */
public interface OnMeshClusterClickListener {
}
