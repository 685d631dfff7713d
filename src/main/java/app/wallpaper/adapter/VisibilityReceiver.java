/*
 * Shows or hides one message TextView in response to a broadcast: a "message" extra equal to
 * "visible" shows it, and any other value removes it from the layout with GONE.
 */
package app.wallpaper.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class VisibilityReceiver extends BroadcastReceiver
{
    final WallpaperPagerAdapter fragment;
    final TextView messageView;

    VisibilityReceiver(WallpaperPagerAdapter fragment, TextView messageView)
    {
        super();
        this.fragment = fragment;
        this.messageView = messageView;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The extra is read and compared directly, so each broadcast sent to this receiver must
        // include a "message" string.
        if (intent.getStringExtra("message").equals("visible"))
        {
            messageView.setVisibility(View.VISIBLE);
        } else
        {
            messageView.setVisibility(View.GONE);
        }
    }
}
