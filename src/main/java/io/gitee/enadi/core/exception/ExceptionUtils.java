/*
 * Lets callers rethrow any exception without declaring it, by wrapping checked exceptions in a
 * RuntimeException.
 */
package io.gitee.enadi.core.exception;

/**
 * 异常工具
 *
 */
public class ExceptionUtils {

    /**
     * 转为运行时异常，本身是运行时异常时原样返回
     *
     * @param e 异常
     * @return 运行时异常
     */
    public static RuntimeException runTimeException(Exception e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        // The checked exception becomes the cause, so its message and stack trace stay reachable.
        return new RuntimeException(e);
    }
}
