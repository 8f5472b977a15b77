// Stands for the GenAI client's telemetry input modality.
package unnamed;

public enum ModalityType {
    MODALITY_TYPE_TEXT
}
