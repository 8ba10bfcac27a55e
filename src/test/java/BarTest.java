/*
 * Checks that bar$py's main runs the module as __main__ and defines function bar, and that an
 * imported bar() returns None but raises TypeError when given one argument.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyFunction;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public class BarTest {

    @Test
    public void mainRunsModuleAsMain() throws Exception {
        bar$py.main(new String[]{"one"});
        // The lookup reads the shared system state, so it sees only what the earlier main call
        // placed under the "__main__" key.
        PyObject main = Py.getSystemState().modules.__finditem__("__main__");
        assertTrue(main.__findattr__("bar") instanceof PyFunction);
    }

    @Test
    public void importBarAndCallIt() {
        PythonInterpreter interp = new PythonInterpreter();
        interp.exec("import bar");
        // A function with no explicit return yields the Py.None singleton, so an identity check is
        // enough.
        assertSame(Py.None, interp.eval("bar.bar()"));
        try {
            interp.exec("bar.bar(1)");
            fail("bar takes no arguments");
        } catch (PyException e) {
            assertTrue(e.match(Py.TypeError));
            // The message must match exactly, including the count of given arguments.
            assertEquals("bar() takes no arguments (1 given)", e.value.__str__().toString());
        }
    }
}
