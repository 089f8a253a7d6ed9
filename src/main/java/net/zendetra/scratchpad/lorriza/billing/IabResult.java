package net.zendetra.scratchpad.lorriza.billing;

/** The outcome of a billing call: the service's response code (0 is success) and a message. */
public class IabResult {

	final int response;
	final String message;

	public IabResult(final int response, final String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
