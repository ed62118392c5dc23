/*
 * Adds nothing to TimeElapsedTask; its constructor passes hour, callback and action straight
 * through.
 */
package gallalix;

class SwipeGuideTimer extends TimeElapsedTask {
	
	public SwipeGuideTimer(int targetHour, TimeElapsedCallback listener, String action) {
		super(targetHour, listener, action);
	}
}
