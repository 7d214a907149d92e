// Stand-in for the device's GL driver, which Robolectric does not have: a GL10 whose every call
// does nothing and returns the default value. It notes the corner count of each glDrawArrays.
package javax.microedition.khronos.opengles;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class GL10StandIn {

	/** The count argument of every glDrawArrays call, in order. */
	public final List<Integer> drawArrays = new ArrayList<>();

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glDrawArrays"))
					drawArrays.add((Integer) args[2]);
				if (method.getDeclaringClass() == Object.class)
					return method.getName().equals("equals") ? proxy == args[0]
							: method.getName().equals("hashCode") ? System.identityHashCode(proxy)
							: "GL10StandIn";
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class
						? Array.get(Array.newInstance(type, 1), 0) : null;
			});
}
