/*
 * Keeps every adapter in a ConcurrentHashMap. computeIfAbsent builds it atomically, so concurrent
 * first calls for one name still share a single Logger.
 */
package com.lorsazo.slf4j.timber;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Hands out one TimberLoggerAdapter per logger name.
 */
public class TimberLoggerFactory implements ILoggerFactory {
    private final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<>();

    @Override
    public Logger getLogger(String name) {
        return loggers.computeIfAbsent(name, TimberLoggerAdapter::new);
    }
}
