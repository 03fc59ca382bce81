/*
 * Creates a symmetric key from its parameters. The params must be SymmetricKeyParams or the cast
 * throws. The id requirement is passed through as given. The key bytes are random, with the
 * parameters' key size.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyTemplateFactory implements KeyFactoryFunction {
   @Override
   public final CryptoKey createKey(KeyParams params, Integer idRequirement) throws GeneralSecurityException {
      SymmetricKeyParams keyParams = (SymmetricKeyParams)params;
      int version = SymmetricKey.formatVersion;
      SymmetricKeyBuilder builder = new SymmetricKeyBuilder(null);
      builder.setParameters(keyParams);
      builder.setIdRequirement(idRequirement);
      builder.setKeyBytes(SecretKeyBytes.random(keyParams.getKeySizeBytes()));
      return builder.build();
   }
}
