package basic;

/**
 * Receives the callbacks of the screens and of the canvas loop. id is the one given to
 * setCallback, arg and msg say what happened.
 */
public interface Listener
{
	public void onEvent(int id, int arg, String msg);
}
