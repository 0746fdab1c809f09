/*
 * Callback interface for a tapped DefinedRegulationLabel.
 */
package app.label2;

public interface RegulationLabelListener
{
    void onClickRegulationLabel(DefinedRegulationLabel label);
}
