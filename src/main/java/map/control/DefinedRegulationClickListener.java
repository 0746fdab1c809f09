package map.control;

/**
 * What the app hands the defined-regulation manager's click listener (setOnClickListener); it keeps it, nothing is called on it yet.
 */
public interface DefinedRegulationClickListener {
}
