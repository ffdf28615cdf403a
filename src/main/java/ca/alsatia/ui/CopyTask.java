package ca.alsatia.ui;

import ca.alsatia.device.DeviceNotReadyException;
import ca.alsatia.device.MusicPlayer;
import ca.alsatia.util.SwingWorker;

/**
 * Utility class to manage the file copy.
 */
public class CopyTask
   {
	 /**
	  * Interval in milliseconds used by MainFrame for its progress timer and popup delay.
	  */
	 public static final int ONE_SECOND = 1000;

	private int lengthOfTask=0;
	volatile int current = 0;
	volatile boolean done = false;
	volatile boolean cancelled = false;
	volatile String statMessage = null;
	 private TuneTableModel model = null;
	 private CopyTask task = null;
	 private MusicPlayer player = null;
	
    /**
     * Constructs the copy task.
     */
    public CopyTask(TuneTableModel tunes, MusicPlayer mp)
       {
     	model = tunes;
     	// progress is measured in megabytes, as the progress monitor counts it
     	lengthOfTask = (int) (tunes.getSize() >> 20);
     	player = mp;
     	// Kept so ActualTask can hand this CopyTask to the player's fillDevice call.
     	task = this;
       }

    /**
     * Called to start the task in a background worker.
     */
    public void go()
       {
         final SwingWorker worker = new SwingWorker()
            {
               public Object construct()
                  {
                  	// Reset before each run so that a second call to go() does not start out
                  	// already done or cancelled.
                  	current = 0;
                  	done = false;
                  	cancelled = false;
                  	statMessage = null;
                  	// All copying happens inside ActualTask's constructor, so construct returns
                  	// only after the loop there has ended.
                  	return new ActualTask();
                  }
            };
         worker.start();
       } 

    /**
     * Called to find out how long the task is.
     * @return the position at which the task is done, in MB
     */
    public int getLengthOfTask()
       {
       	return lengthOfTask;
       }

    /**
     * Called to find out how much progress has been made.
     * @return the current work position
     */
    public int getCurrent()
       {
       	return current;
       }

    public void stop()
       { 
       	// Only checked between fillDevice calls; a call that is already running is not
       	// interrupted.
       	cancelled = true;
		statMessage = null;
       }

    /**
      Called to find out if the task has completed.
      @return true if the task is completed
     */
    public boolean isDone()
       { 
       	return done;
       }

    
    /**
     * Returns a status message that can be shown.
     * @return null if no message is set, otherwise a string status.
     */
    public String getMessage()
       {
       	return statMessage;
       }

    /**
     * The actual task to execute.
     *
     */
    class ActualTask
       {
         ActualTask()
            {
              // Calls fillDevice again and again until the task is cancelled or the position
              // reaches lengthOfTask.
              while ((!cancelled) && (!done))
               { 
                  try
                     {
                        player.fillDevice(model, task);
                        if (current >= lengthOfTask)
                           {
                              done = true;
                              // Clamps the position so progress never reports more than the task
                              // length.
                              current = lengthOfTask;
                           }	
                     }
                  catch(DeviceNotReadyException e)
                  	{
                  		// A device that is not ready ends the loop the same way a user cancel
                  		// does.
                  		cancelled = true;
                  		e.printStackTrace();
                  	}
                  
                  
               }
            }
         // ActualTask()
      }

	/**
	 * Update the current work position.
	 * @param position the position reached
	 */
	public void setCurrent(int position) {
		current = position;

	}

    public void setStatMessage(String m)
        {
        	statMessage = m;
        }
    
    
	/**
	 * @return true if the task was cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

   }
// CopyTask
