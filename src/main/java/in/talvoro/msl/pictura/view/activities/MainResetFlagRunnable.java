/*
 * Sets MainActivity's exitPressed flag back to false whenever it runs, and holds no state of its
 * own.
 */
package in.talvoro.msl.pictura.view.activities;

class MainResetFlagRunnable implements Runnable {
    final MainActivity activity;

    MainResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
