package com.garvazo.guesstheplace;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short sounds, only while the "sound" setting in "MyPref" is on (1, the default).
 */
public class SoundClass {

	Context context;

	public SoundClass(Context context) {
		this.context = context;
	}

	public void playSound(int rawRes) {
		// The setting is read on every call, so a change applies to the next sound.
		if (context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("sound", 1) != 1) {
			return;
		}
		// create returns null when the sound cannot be loaded; nothing is played then.
		MediaPlayer player = MediaPlayer.create(context, rawRes);
		if (player == null) {
			return;
		}
		// Each sound gets its own player, released once it has played.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		// The player starts only after the listener is set, so even a very short sound gets
		// released.
		player.start();
	}
}
