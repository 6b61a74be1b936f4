package yc.game;

/** Form IDs of the UI layout data (UIdata.m_formData). */
public interface dFormID {
}
