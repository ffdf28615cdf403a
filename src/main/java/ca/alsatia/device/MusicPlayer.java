package ca.alsatia.device;

import ca.alsatia.ui.CopyTask;
import ca.alsatia.ui.TuneTableModel;

/**
 * A portable music player that tunes are copied to.
 */
public interface MusicPlayer {

    /**
     * @return true when the player can be cleared and filled
     */
    public boolean isReady();

    /**
     * Removes the tunes from the player.
     */
    public void clearDevice() throws DeviceNotReadyException;

    /**
     * Copies the tunes of the model to the player, reporting progress to the task.
     */
    public void fillDevice(TuneTableModel model, CopyTask task) throws DeviceNotReadyException;
}
