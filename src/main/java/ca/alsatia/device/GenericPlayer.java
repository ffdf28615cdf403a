package ca.alsatia.device;

import ca.alsatia.config.Settings;
import ca.alsatia.mp3files.History;
import ca.alsatia.mp3files.Tune;
import ca.alsatia.ui.CopyTask;
import ca.alsatia.ui.Main;
import ca.alsatia.ui.TuneTableModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * A player that mounts as a folder: the device root of the program's settings.
 */
public class GenericPlayer implements MusicPlayer {
    protected Logger log = Logger.getLogger(GenericPlayer.class);

    private Settings settings;

    public GenericPlayer() {
        settings = Main.getSettings();
    }

    /**
     * @return true when the device root is an existing folder that can be written
     */
    public boolean isReady() {
        File root = new File(settings.getDeviceRoot());
        return root.isDirectory() && root.canWrite();
    }

    /**
     * Deletes the .mp3 files in the device root.
     */
    public void clearDevice() throws DeviceNotReadyException {
        if (!isReady()) {
            throw new DeviceNotReadyException();
        }

        File[] files = new File(settings.getDeviceRoot()).listFiles();
        for (int f = 0; f < files.length; f++) {
            if (files[f].isFile() && files[f].getName().toLowerCase().endsWith(".mp3")) {
                if (!files[f].delete()) {
                    log.error("Cannot delete " + files[f]);
                }
            }
        }
    }

    /**
     * Goes through the tunes until the task is cancelled. While writing is on, each is copied into
     * the device root under its own file name and recorded in the history as played now. The
     * task's position counts the tunes' sizes in MB, so it reaches the task's length at the end.
     */
    public void fillDevice(TuneTableModel model, CopyTask task) throws DeviceNotReadyException {
        if (!isReady()) {
            throw new DeviceNotReadyException();
        }

        long copied = 0;
        for (Iterator it = model.iterator(); it.hasNext() && !task.isCancelled();) {
            Tune tune = (Tune) it.next();
            File from = new File(tune.getPath());
            task.setStatMessage(tune.getTitle());
            if (settings.isWrite()) {
                try {
                    Files.copy(from.toPath(), new File(settings.getDeviceRoot(), from.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    History.getInstance().addTune(tune);
                } catch (IOException e) {
                    log.error("Cannot copy " + from, e);
                }
            }
            copied += Long.parseLong(tune.getSize());
            task.setCurrent((int) (copied >> 20));
        }
    }
}
