package com.ralsavia.paperlitcore.component;

import com.ralsavia.reader.model.EventPublisher;

/**
 * The one object behind both CoreService and EventPublisher in the application module.
 */
public class CoreComponent implements CoreService, EventPublisher {
}
