/*
 * Creates dynamic proxies for a single interface and can forward each proxied call by reflection
 * to a delegate object.
 */
package app.reflect.proxy;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    @Nullable
    public static <T> T createProxy(@NonNull Class<T> cls, @Nullable InvocationHandler handler) {
        // A null handler gives null rather than a proxy, so callers must check the result.
        if (handler == null) {
            return null;
        }
        // The proxy implements only cls and is defined in ProxyFactory's class loader.
        return cls.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[] {cls}, handler));
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static final class DelegatingInvocationHandler implements InvocationHandler {
        public final Object delegate;

        public DelegatingInvocationHandler(@NonNull Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object target = this.delegate;
            ClassLoader classLoader = target.getClass().getClassLoader();
            try {
                // The declaring interface is looked up again through the delegate's class loader,
                // so the delegate can implement a copy of the interface loaded elsewhere; the
                // method is then matched by name and parameter types.
                Class<?> clazz = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                Method declaredMethod = clazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
                return declaredMethod.invoke(target, args);
            } catch (InvocationTargetException ex) {
                // This unwraps the call so callers get the delegate's own exception.
                throw ex.getTargetException();
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Reflection failed for method " + method, ex);
            }
        }
    }
}
