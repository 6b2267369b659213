/*
 * Plays a single looping background track through one static MediaPlayer shared by the whole app.
 * setContext must run before playMusic, because the player is created from the stored context.
 * playMusic releases any earlier player before it makes a new one. isMuted records the mute state
 * and decides whether a new track starts playing.
 */
package com.garvazo.guesstheplace.service;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicHandler {
	private static MediaPlayer backgroundMusic;
	private static Context context;
	public static boolean isMuted = false;
    public static boolean isJustChangeActivity= false;
	public static void setContext(Context cont){
		context = cont;
	}
	public static void playMusic(final int resource){
		if (backgroundMusic!=null){
			backgroundMusic.release();
		}
		try{
			// MediaPlayer.create returns null on failure. The setLooping call that follows then
			// throws NullPointerException, which the catch below swallows, and no music plays.
			backgroundMusic = MediaPlayer.create(context, resource);
			backgroundMusic.setLooping(true);
			backgroundMusic.setVolume(100, 100);
			backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					backgroundMusic.release();
					backgroundMusic = null;
					playMusic(resource);
					
				}
			});
			// A track created while muted stays silent until setMuted(false) starts it.
			if(!isMuted){
				backgroundMusic.start();
			}
		}
		catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	public static void setMuted(boolean muted){
		// With no player this does nothing at all, and isMuted is left unchanged too.
		if (backgroundMusic != null){ 
			if(muted){
				backgroundMusic.pause();
				isMuted = true;
			}else{
				backgroundMusic.start();
				isMuted=false;
			}
		}
	}
	/**
	 * Clears the static reference after release, so a later playMusic builds a new player.
	 */
	public static void quit(){
		if(backgroundMusic!=null) {
			backgroundMusic.release();
			backgroundMusic = null;
		}
	}
}
