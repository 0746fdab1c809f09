package app.util;

import app.jaltator.JaltatorSender;

import java.util.Timer;
import java.util.TimerTask;

public final class DelayedPostTask extends TimerTask {
   public long delayMs = 0L;
   public final Timer timer;
   public final JaltatorSender host;

   public DelayedPostTask(JaltatorSender host, long time) {
      this.timer = new Timer();
      this.host = host;
      this.delayMs = time;
   }

   @Override
   public final synchronized void run() {
      this.timer.cancel();
      JaltatorSender sender = this.host;
      // The periodic send: a send that starts nothing restarts the timer while interval sending
      // is on.
      sender.handler.post(() -> {
         sender.stopTimer();
         if (!sender.send() && sender.autoInterval) {
            sender.startTimer();
         }
      });
   }
}
