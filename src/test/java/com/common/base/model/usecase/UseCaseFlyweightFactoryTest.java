/*
 * Checks that a use case obtained for a holder id and one wrapped by createCloseableUseCase for
 * the same class are one shared instance, opened once. The instance is closed only after both the
 * holder is cleaned and the closeable is closed. Obtaining the class after that gives a different
 * instance.
 */
package com.common.base.model.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UseCaseFlyweightFactoryTest {

    /**
     * Counts onOpen and onClose calls so the test can tell how often the shared instance was
     * opened and closed.
     */
    public static class CountingUseCase extends BaseUseCase {
        int opened;
        int closed;

        @Override
        public void onOpen() {
            opened++;
        }

        @Override
        public void onClose() {
            closed++;
        }
    }

    @Test
    public void holdersShareOneUseCaseThatClosesWithTheLastHolder() {
        CountingUseCase first = UseCaseFlyweightFactory.obtainUseCase("page1", CountingUseCase.class);
        CloseableUseCase command = UseCaseFlyweightFactory.createCloseableUseCase(CountingUseCase.class);
        assertSame(first, command.useCase);
        assertEquals(1, first.opened);

        // The closeable still holds the instance, so cleaning page1 alone must not close it.
        UseCaseFlyweightFactory.cleanUseCase("page1");
        assertEquals(0, first.closed);
        command.close();
        assertEquals(1, first.closed);

        // page2 is cleaned at once so the fresh instance it obtained is not left held after the
        // test.
        assertNotSame(first, UseCaseFlyweightFactory.obtainUseCase("page2", CountingUseCase.class));
        UseCaseFlyweightFactory.cleanUseCase("page2");
    }
}
