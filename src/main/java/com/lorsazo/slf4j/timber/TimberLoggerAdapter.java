/*
 * Adapts the SLF4J logger interface onto Timber: every trace, debug, info, warn and error overload
 * ends in the private log method, either directly or after formatAndLog fills in the {}
 * placeholders. log tags Timber with this logger's name and maps the level to the matching Timber
 * call, using the throwable variant when one is present. Marker overloads come from the inherited
 * SLF4J base, which drops the marker, and every isXxxEnabled check returns true, so any level
 * filtering is left to the Timber trees.
 */
package com.lorsazo.slf4j.timber;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

import timber.log.Timber;

/**
 * Implementation of wrapper class which forwards all logging calls to Timber.
 **/
class TimberLoggerAdapter extends MarkerIgnoringBase {

    /**
     * name is the field inherited from SLF4J's named logger base; log reuses it as the Timber tag
     * on every call.
     */
    TimberLoggerAdapter(String name) {
        this.name = name;
    }

    @Override
    public void trace(String msg, Object arg1) {
        // Placeholder overloads go through formatAndLog, so trace("id={}", 7) reaches Timber as
        // the message "id=7".
        formatAndLog(LogType.TRACE, msg, arg1);
    }

    @Override
    public void trace(String msg, Object arg1, Object arg2) {
        formatAndLog(LogType.TRACE, msg, arg1, arg2);
    }

    @Override
    public void trace(String msg, Object... argArray) {
        formatAndLog(LogType.TRACE, msg, argArray);
    }

    /**
     * Plain-message overloads skip formatting entirely, so a literal "{}" in msg is passed through
     * unchanged.
     */
    @Override
    public void debug(String msg) {
        log(LogType.DEBUG, msg, null);
    }

    @Override
    public void debug(String msg, Object arg1) {
        formatAndLog(LogType.DEBUG, msg, arg1);
    }

    @Override
    public void debug(String msg, Object arg1, Object arg2) {
        formatAndLog(LogType.DEBUG, msg, arg1, arg2);
    }

    @Override
    public void debug(String msg, Object... argArray) {
        formatAndLog(LogType.DEBUG, msg, argArray);
    }

    @Override
    public void info(String msg) {
        log(LogType.INFO, msg, null);
    }

    @Override
    public void info(String msg, Object arg1) {
        formatAndLog(LogType.INFO, msg, arg1);
    }

    @Override
    public void info(String msg, Object arg1, Object arg2) {
        formatAndLog(LogType.INFO, msg, arg1, arg2);
    }

    @Override
    public void warn(String msg) {
        log(LogType.WARN, msg, null);
    }

    /**
     * Single-argument form; it takes the same formatting path as the other one-argument overloads.
     */
    @Override
    public void warn(String msg, Object argArray) {
        formatAndLog(LogType.WARN, msg, argArray);
    }

    @Override
    public void warn(String msg, Object arg1, Object arg2) {
        formatAndLog(LogType.WARN, msg, arg1, arg2);
    }

    @Override
    public void warn(String msg, Object... argArray) {
        formatAndLog(LogType.WARN, msg, argArray);
    }

    @Override
    public void error(String msg) {
        log(LogType.ERROR, msg, null);
    }

    @Override
    public void error(String msg, Object arg1) {
        formatAndLog(LogType.ERROR, msg, arg1);
    }

    @Override
    public void error(String msg, Object arg1, Object arg2) {
        formatAndLog(LogType.ERROR, msg, arg1, arg2);
    }

    @Override
    public void error(String msg, Object... argArray) {
        formatAndLog(LogType.ERROR, msg, argArray);
    }

    /**
     * Throwable overloads hand the exception straight to log without formatting the message.
     */
    @Override
    public void error(String msg, Throwable t) {
        log(LogType.ERROR, msg, t);
    }

    /**
     * Always true, so callers that guard on it always build their messages, and nothing here
     * filters by level.
     */
    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public void trace(String msg) {
        log(LogType.TRACE, msg, null);
    }

    @Override
    public void trace(String msg, Throwable t) {
        log(LogType.TRACE, msg, t);
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String msg, Throwable t) {
        log(LogType.DEBUG, msg, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public void info(String msg, Object... argArray) {
        formatAndLog(LogType.INFO, msg, argArray);
    }

    @Override
    public void info(String msg, Throwable t) {
        log(LogType.INFO, msg, t);
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void warn(String msg, Throwable t) {
        log(LogType.WARN, msg, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    /**
     * Internal level selector for log; TRACE has no Timber counterpart of its own and is sent to
     * Timber's verbose level.
     */
    private enum LogType {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    private void formatAndLog(LogType type, String msg, Object... args) {
        // arrayFormat substitutes arguments into the {} markers in order; a trailing Throwable
        // left unused by the markers is returned separately, so error("x {}", 1, ex) yields
        // message "x 1" with throwable ex.
        FormattingTuple ft = MessageFormatter.arrayFormat(msg, args);
        log(type, ft.getMessage(), ft.getThrowable());
    }

    private void log(LogType type, String msg, Throwable t) {
        // Timber's tag applies only to the next log call on the forest, so it is set right before
        // each dispatch rather than once in the constructor.
        Timber.Tree tree = Timber.tag(name);

        switch (type) {
            case TRACE:
                // The throwable-first overload is chosen whenever an exception is present, so
                // Timber prints its stack trace with the message.
                if (t != null) {
                    tree.v(t, msg);
                } else {
                    tree.v(msg);
                }
                break;
            case DEBUG:
                if (t != null) {
                    tree.d(t, msg);
                } else {
                    tree.d(msg);
                }
                break;
            case INFO:
                if (t != null) {
                    tree.i(t, msg);
                } else {
                    tree.i(msg);
                }
                break;
            case WARN:
                if (t != null) {
                    tree.w(t, msg);
                } else {
                    tree.w(msg);
                }
                break;
            case ERROR:
                if (t != null) {
                    tree.e(t, msg);
                } else {
                    tree.e(msg);
                }
                break;
        }
    }
}
