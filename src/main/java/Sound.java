import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

class Sound {

	/**
	 * Starts playing a WAV file and returns at once, since every caller paces the clips itself
	 * with Thread.sleep; the clip is closed when it stops. Without the file or an audio line it
	 * plays nothing.
	 */
	static void play(String file){
		try{final Clip clip = AudioSystem.getClip(); clip.open(AudioSystem.getAudioInputStream(new File(file)));
		// Closing on STOP frees each call's line once its playback ends or is stopped.
		clip.addLineListener(new LineListener(){public void update(LineEvent event){if(event.getType() == LineEvent.Type.STOP)clip.close();}});
		clip.start();}
		catch (Exception excep){}
	}
}
