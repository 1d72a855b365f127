package main;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import mm.purchasesdk.f_2;

/** The purchase SDK front end (Purchase): its argument checks and its single request slot. */
public class PurchaseTest extends Driver {
	/**
	 * A thread-safe queue, since onBillingFinish may run off the test thread; poll with a timeout
	 * waits for it.
	 */
	private final BlockingQueue<Integer> billed = new LinkedBlockingQueue<Integer>();
	private final OnPurchaseListener listener = new OnPurchaseListener() {
		public void onAfterApply() {
		}

		public void onAfterDownload() {
		}

		public void onBeforeApply() {
		}

		public void onBeforeDownload() {
		}

		public void onBillingFinish(int code, HashMap result) {
			billed.add(code);
		}

		public void onInitFinish(int code) {
		}

		public void onQueryFinish(int code, HashMap result) {
		}
	};
	private Activity activity;
	private Purchase pay;

	@Before
	public void sdk() {
		// A real Activity, because order refuses a Context that is not one, as the first check
		// shows.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay = Purchase.getInstance();
		pay.setAppInfo("app", "key");
	}

	@Test
	public void orderChecksItsArgumentsBeforeTakingTheSlot() throws Exception {
		refused(() -> pay.order(RuntimeEnvironment.getApplication(), "30000280608902", listener),
				"Context Object is null or Context Object is not instance of Activity");
		refused(() -> pay.order(activity, "30000280608902", null), "OnPurchaseListener Object is null");
		// A blank paycode counts as null.
		refused(() -> pay.order(activity, "  ", listener), "Paycode is null");
		refused(() -> pay.order(activity, "30000280608902", 0, listener), "orderCout must be greater than 0 ");
		refused(() -> pay.query(activity, "", listener), "Error! Paycode is null!");
		refused(() -> pay.setAppInfo(" ", "key"), "invalid app parameter, pls check it");
		// none of them kept the slot: an order goes through, and no billing service pays it
		assertNotNull(pay.order(activity, "30000280608902", listener));
		// Waits up to 5 s for the answer; 120 is the code returned when no billing service pays.
		assertEquals(Integer.valueOf(120), billed.poll(5, SECONDS));
	}

	@Test
	public void oneRequestRunsAtATime() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		f_2.answer = new f_2.Answer() {
			public int order(String paycode, int count) {
				try {
					answer.await(5, SECONDS);
				} catch (InterruptedException e) {
				}
				return super.order(paycode, count);
			}
		};
		pay.order(activity, "30000280608905", listener);
		refused(() -> pay.order(activity, "30000280608906", listener), "Another request is processing");
		refused(() -> pay.query(activity, "30000280608905", listener), "Another request is processing");
		refused(() -> pay.init(activity, listener), "Another request is processing");
		// No answer within 200 ms shows the first order is still held by the latch.
		assertNull("answered early", billed.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS));
		answer.countDown();
		assertEquals(Integer.valueOf(120), billed.poll(5, SECONDS));
		// the answer freed the slot
		pay.order(activity, "30000280608906", listener);
		assertEquals(Integer.valueOf(120), billed.poll(5, SECONDS));
	}

	@Test
	public void failedEnvironmentCheckAnswersAtOnce() throws Exception {
		// Clears the app info, as before setAppInfo; order then returns null and answers 110 on
		// the calling thread, so poll needs no wait.
		mm.purchasesdk.k.d.b(null, null); // as before setAppInfo
		try {
			assertNull(pay.order(activity, "30000280608902", listener));
			assertEquals("answered on the calling thread", Integer.valueOf(110), billed.poll());
		} finally {
			// Restored even on failure, so the checks after this block and later tests see valid
			// app info.
			pay.setAppInfo("app", "key");
		}
		assertNotNull("the slot is free", pay.order(activity, "30000280608902", listener));
		assertEquals(Integer.valueOf(120), billed.poll(5, SECONDS));
	}

	/**
	 * Lets lambdas throw checked exceptions, which Runnable does not allow.
	 */
	interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only if the call throws with exactly this message; a call that returns normally
	 * fails, and a different message fails the assertEquals.
	 */
	private static void refused(Call call, String message) {
		try {
			call.run();
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
			return;
		}
		fail("accepted, expected: " + message);
	}
}
