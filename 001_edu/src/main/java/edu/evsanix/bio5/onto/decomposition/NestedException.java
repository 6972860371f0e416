/*
 * Checked exception that keeps its own cause and message, built only by subclasses; getMessage
 * falls back to the cause's message when no message was given.
 */
package edu.evsanix.bio5.onto.decomposition;

public class NestedException extends Exception {
	
	private static final long serialVersionUID = -4551791420995364235L;
	private Throwable mCause = null;
   private String mMsg = null;

   protected NestedException(final Throwable cause, final String msg) {
      mCause = cause;
      mMsg = msg;
   }
   
   @Override
   public Throwable getCause() {
       return mCause;
   }

   @Override
   public String getMessage() {
      return mMsg == null ? mCause.getMessage() : mMsg;
   }
   
}
