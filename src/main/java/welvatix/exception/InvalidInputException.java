/*
 * Checked exception for bad input; the no-argument form supplies a generic message.
 */
package welvatix.exception;

public class InvalidInputException extends Exception {
    public InvalidInputException(){
        super("Invalid inputs. No specific description of error.");
    }

    public InvalidInputException(String msg){
        super(msg);
    }

}
