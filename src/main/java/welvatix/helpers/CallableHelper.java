/*
 * Describes a comparison call as a Hashtable of named entries, then performs it by reflection.
 * getCallableForCompMethod fills the keys that callMethod reads: class, method, and parallel
 * arrays of parameter type names and values. callMethod loads each named type, looks the method up
 * among the class's own declared methods, and invokes it without a target object, so that method
 * has to be static.
 */
package welvatix.helpers;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CallableHelper {

    /* for complex classes methods: return <methodClass>(<methodName>,(<Array>arguments))
    */
    public static Hashtable getCallableForCompMethod(int usingMethodName, Object[] args) {
        // Codes with no case below, such as FMAA or ALL, keep this default class.
        String className="welvatix.methods.SimpleComparisonMethod";
        Hashtable call=new Hashtable();
        switch (usingMethodName){
            case Helper.INTEGRAL: className="welvatix.methods.IntegralComparisonMethod";break;
            case Helper.SIMPLE_MARIN: className="welvatix.methods.SimpleComparisonMethod";break;
            case Helper.SIMPLE_MARIN_2: className="welvatix.methods.SimpleComparisonMethodMod";break;
        }
        call.put("class",className);
        call.put("constructorArgumentsTypes",new String[]{null});
        call.put("constructorArgumentsValues",new Object[]{null});
        call.put("method","compare");
        call.put("methodArgumentsTypes",new String[]{"valletia.core.FuzzyNumber","valletia.core.FuzzyNumber","java.lang.Integer"});
        // args needs at least three elements, matching the three types above in order.
        call.put("methodArgumentsValues",new Object[]{args[0],args[1],args[2]});
        return call;
    }

    public static Object callMethod(Hashtable call){
        String className=(String)call.get("class");
        if ("stop.call".equalsIgnoreCase(className)) {
            return null;
        }
        String methodName=(String)call.get("method");
        String []methodArgsTypes=(String[])(String[])call.get("methodArgumentsTypes");
        Object []methodArgsValues=(Object[])(Object[])call.get("methodArgumentsValues");
        try {
            Class calledClass=Class.forName(className);

            Class []methodArgsClass=new Class[methodArgsTypes.length];
            for (int i=0;i<methodArgsTypes.length;i++)
                methodArgsClass[i]=Class.forName(methodArgsTypes[i]);
            Method calledMethod=calledClass.getDeclaredMethod(methodName,methodArgsClass);
            Object res=calledMethod.invoke(null,methodArgsValues);
            return res;
        }
        catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

    }

}
