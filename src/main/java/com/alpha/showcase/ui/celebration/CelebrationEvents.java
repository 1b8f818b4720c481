package com.alpha.showcase.ui.celebration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Process-wide bus for celebration events, reached through the single INSTANCE.
 */
public final class CelebrationEvents {
    public static final CelebrationEvents INSTANCE;
    public static final int $stable = 8;
    private static final SharedFlow events;
    private static final MutableSharedFlow mutableEvents;

    static {
        CelebrationEvents instance = new CelebrationEvents();
        INSTANCE = instance;
        // No replay and no extra buffer. An emit with no collector is dropped, and with collectors
        // it suspends until each has taken the value, so late subscribers never see earlier
        // events.
        final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);
        mutableEvents = flow;
        events = flow;
    }

    private CelebrationEvents() {
    }

    /**
     * This is a read-only view of the same flow; sending goes through the emit methods below.
     */
    public final SharedFlow getEvents() {
        return events;
    }

    /**
     * Collectors must accept null, which this pushes as an event of its own.
     */
    public final Object emitNull(Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(null, continuation);
        // The suspension marker is passed through so the caller suspends; otherwise the emit has
        // finished and Unit is returned. The methods below work the same way.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitDonationSuccess(String str, String str2, String str3, Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(new CelebrationEvent.DonationSuccess(str, str2, str3), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitGeneric(String str, Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(new CelebrationEvent.Generic(str), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitLogoClick(Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(CelebrationEvent.LogoClick.INSTANCE, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitClickDonate(Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(CelebrationEvent.ClickDonate.INSTANCE, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitPaymentSuccess(String str, String str2, String str3, Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(new CelebrationEvent.PaymentSuccess(str, str2, str3), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitSubscriptionSuccess(String str, String str2, Continuation<? super Unit> continuation) {
        Object result = mutableEvents.emit(new CelebrationEvent.SubscriptionSuccess(str, str2), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

}
