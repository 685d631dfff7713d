/*
 * Runs one second after the loading animation ends, marks the animation finished on the
 * LoadingActivity and then asks it to start the main screen.
 */
package in.talvoro.msl.pictura.view.activities;

class LoadingFinishRunnable implements Runnable {
    final LoadingAnimationListener listener;

    LoadingFinishRunnable(LoadingAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The flag is set before the call, so startMainIfReady already sees it.
        listener.activity.animationFinished = true;
        listener.activity.startMainIfReady();
    }
}
