import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.python.core.Py;
import org.python.core.PyFunction;
import org.python.core.PyObject;

public class BarTest {

    @Test
    public void mainRunsModuleAsMain() throws Exception {
        bar$py.main(new String[]{"one"});
        PyObject main = Py.getSystemState().modules.__finditem__("__main__");
        assertTrue(main.__findattr__("bar") instanceof PyFunction);
    }
}
