package app.util;

import app.delegate.TaggedDelegate;
import app.mapview.BackgroundTask;
import app.jaltator.JaltatorSender;

import java.util.Timer;
import java.util.TimerTask;

public final class DelayedPostTask extends TimerTask {
   public long delayMs = 0L;
   public final Timer timer;
   public final TaggedDelegate host;

   public DelayedPostTask(TaggedDelegate host, long time) {
      this.timer = new Timer();
      this.host = host;
      this.delayMs = time;
   }

   @Override
   public final synchronized void run() {
      this.timer.cancel();
      ((JaltatorSender) this.host.owner).handler.post(new BackgroundTask(this.host, 4));
   }
}
