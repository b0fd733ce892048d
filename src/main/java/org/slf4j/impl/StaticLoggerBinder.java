/*
 * slf4j finds this class by its fixed name and asks getSingleton for the binder. The single
 * factory made with the binder is returned for every logger request, and its class name is
 * reported for slf4j's diagnostics.
 */
package org.slf4j.impl;

import com.lorsazo.slf4j.timber.TimberLoggerFactory;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

/**
 * The binding slf4j looks for: loggers from LoggerFactory reach Timber.
 */
public class StaticLoggerBinder implements LoggerFactoryBinder {
    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    // The slf4j API version this binding is written against.
    public static String REQUESTED_API_VERSION = "1.6.99";

    private final ILoggerFactory loggerFactory = new TimberLoggerFactory();

    private StaticLoggerBinder() {
    }

    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    @Override
    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    @Override
    public String getLoggerFactoryClassStr() {
        return TimberLoggerFactory.class.getName();
    }
}
