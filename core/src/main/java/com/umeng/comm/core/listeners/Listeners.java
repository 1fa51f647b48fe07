package com.umeng.comm.core.listeners;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

/**
 * This class define all of the listeners used in the Comm SDK.
 */
public abstract class Listeners {

	/**
	 * This class define the listener for fetching the data.
	 * 
	 * @param <T>
	 */
	public static interface FetchListener<T> {
		/**
		 * It is called before the task of fetching data start. For example, we
		 * often show the progress dialog in this method.
		 */
		public void onStart();

		/**
		 * It is called after the task is finished.
		 * 
		 * @param response
		 */
		public void onComplete(T response);

	}

	public static interface CommListener extends FetchListener<Response> {

	}

	/**
	 * This class is more simple than the FetchListener. FetchListener has two
	 * methods to define the behaviour of the task, but in some cases, we
	 * needn't do something before start the tasks, so onStart does nothing
	 * here.
	 * 
	 * @param <T>
	 */
	public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
		@Override
		public void onStart() {

		}
	}

	/**
	 * After an operation is finished, the client should be notified about the
	 * result of the operation.
	 */
	public static interface OnResultListener {
		/**
		 * The client can get the operation's result by overriding this method.
		 * 
		 * @param errCode
		 *            The response code of an operation, 0 means no error while
		 *            other means error occurs.
		 */
		public void onResult(int errCode);
	}

	/**
	 * When the user click the item of a ListView, we will call
	 * {@link #onItemClick(int, Object)} and pass the position of the item.
	 */
	public static interface OnItemViewClickListener<T> {
		/**
		 * It will be called when the user click an item of ListView or
		 * GridView.
		 * 
		 * @param position
		 *            the position of the item which the user clicks.
		 */
		public void onItemClick(int position, T item);

	}

	/**
	 * Called when an item is removed.
	 */
	public static interface OnRemoveListener {
		void onRemove(int position, String id);
	}

	/**
	 * Before we perform any operation in such as click an item,
	 * We must ensure the user has logined the SDK.
	 * 
	 * The steps is like this:<br/>
	 * 1. call {@link #onStart(View)} to do something in the method before do
	 * login. 2. to call the method {@link #doAfterLogin(View)} to do something
	 * after the login check succeeds.
	 */
	abstract static class BaseLoginClickListener {

		/**
		 * Final, so a click always goes through the login check. onStart runs first, even when
		 * login later fails; subclasses add behaviour only through onStart and doAfterLogin.
		 */
		public final void onClick(final View view) {
			onStart(view);
			// A null view gives a null context. The login check still runs, but a failure then
			// shows no toast and writes no log.
			final Context initialContext = (view != null) ? view.getContext() : null;

			CommonUtils.checkLoginAndFireCallback(initialContext, new SimpleFetchListener<LoginResponse>() {

				@Override
				public void onComplete(LoginResponse response) {
					// doAfterLogin runs only on errCode 0. A failure with code 40000 or with a
					// null context is dropped silently. Any other failure shows a toast and logs.
					if (response.errCode == ErrorCode.NO_ERROR) {
						doAfterLogin(view);
					} else if (initialContext != null && response.errCode != 40000) {
						ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
						Log.e("", ResFinder.getString("umeng_comm_login_failed"));
					}

				}

			});
		}

		/**
		 * Hook called before the login check on every click; by default it does nothing.
		 */
		protected void onStart(View view) {

		}

		/**
		 * The subclass will implement this method to do something You can make
		 * sure that user has logined when we call this method.
		 */
		protected abstract void doAfterLogin(View view);

	}
	
	/**
	 * The final onClick(View) inherited from BaseLoginClickListener implements
	 * View.OnClickListener, so view clicks always pass the login check.
	 */
	public static abstract class LoginOnViewClickListener extends BaseLoginClickListener implements View.OnClickListener {
		
	}

	/**
	 * This listener is  for the Span Click
	 *
	 */
	public static abstract class LoginOnSpanClickListener extends ClickableSpan {

		/**
		 * Delegates to a BaseLoginClickListener because this class already extends ClickableSpan
		 * and Java allows only one superclass.
		 */
		BaseLoginClickListener checkListener = new BaseLoginClickListener() {
			
			@Override
			protected void doAfterLogin(View view) {
				LoginOnSpanClickListener.this.doAfterLogin(view);
			}
		};
		
		/**
		 * Overrides ClickableSpan.onClick and is final, so span clicks always pass the login
		 * check.
		 */
		public final void onClick(View view) {

			checkListener.onClick(view);
		}
		
		/**
		 * The subclass will implement this method to do something You can make
		 * sure that user has logined when we call this method.
		 */
		protected abstract void doAfterLogin(View view);
	}

	public static abstract class OnItemClickLoginListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
			// As in BaseLoginClickListener, a null view means a null context handed to the login
			// check.
			final Context initialContext = (view != null) ? view.getContext() : null;

			CommonUtils.checkLoginAndFireCallback(initialContext, new SimpleFetchListener<LoginResponse>() {

				@Override
				public void onComplete(LoginResponse response) {
					// Unlike BaseLoginClickListener, the toast branch does not log. The log is
					// written only when the context is null or the code is 40000.
					if (response.errCode == ErrorCode.NO_ERROR) {
						doAfterLogin(view, position);
					} else if (initialContext != null && response.errCode != 40000) {
						ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
					} else {
						Log.e("", ResFinder.getString("umeng_comm_login_failed"));
					}

				}

			});

		}

		/**
		 * Receives the view and position of the original item click, and only after errCode 0.
		 */
		protected abstract void doAfterLogin(View view, int position);
	}
}
