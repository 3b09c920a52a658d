/*
 * Derives and caches device identifiers and builds a cipher IV. getCloudId returns a platform
 * cloud id or, failing that, a fresh 16-byte value from the clocks and random ints. getStoredId
 * reads three values once from the installed APK's block (or from the trailing comment as a
 * fallback), caches them in the static cachedIds array, and returns the first non-empty one.
 * saveUmidToken encrypts a token into shared preferences through PrefsUtil. generateIv mixes a
 * seed string into random bytes to produce an IV one block long.
 */
package device.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import apk.ApkBlockReader;

import apk.errors.ApkBlockException;

import app.archive.PhoneLoginPrefetch;

import app.identity.OpenIdHelper;

import com.google.gson.internal.m_2;

import common.AlipayAuthManager;
import common.ItemClickListener;

import grid.DeviceUtils;

import strings.StringChecks;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Cipher;

public final class DeviceIdProvider
  implements m_2
{
  /**
   * Holds three slots filled by getStoredId; entries start null and are replaced by a new array
   * during the first load.
   */
  public static String[] cachedIds = new String[3];
  /**
   * Set only after cachedIds is fully populated, so later getStoredId calls skip all file I/O.
   */
  public static volatile boolean initialized = false;
  
  public static String getCloudId()
  {
    String str = null;
    if (ItemClickListener.isEmpty(null))
    {
      // Two system properties are tried in turn, then a reflective call; any reflection failure
      // leaves the empty string.
      str = OpenIdHelper.getSystemProperty("ro.aliyun.clouduuid");
      if (TextUtils.isEmpty(str)) {
        str = OpenIdHelper.getSystemProperty("ro.sys.aliyun.clouduuid");
      }
      if (TextUtils.isEmpty(str))
      {
        str = "";
        try
        {
          str = (String)Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID", new Class[0]).invoke(null, new Object[0]);
        }
        catch (Exception ignored) {}
      }
    }
    // No cloud id: build 16 bytes from the clocks and two random ints
    if (ItemClickListener.isEmpty(str))
    {
      int seconds = (int)(System.currentTimeMillis() / 1000L);
      int nanos = (int)System.nanoTime();
      int random1 = new Random().nextInt();
      int random2 = new Random().nextInt();
      byte[] secondsBytes = com.google.gson.internal.b_2.g(seconds);
      byte[] nanosBytes = com.google.gson.internal.b_2.g(nanos);
      byte[] random1Bytes = com.google.gson.internal.b_2.g(random1);
      byte[] random2Bytes = com.google.gson.internal.b_2.g(random2);
      // Layout: bytes 0-3 seconds, 4-7 truncated nanoTime, 8-11 and 12-15 two random ints, so two
      // calls almost never match.
      byte[] idBytes = new byte[16];
      System.arraycopy(secondsBytes, 0, idBytes, 0, 4);
      System.arraycopy(nanosBytes, 0, idBytes, 4, 4);
      System.arraycopy(random1Bytes, 0, idBytes, 8, 4);
      System.arraycopy(random2Bytes, 0, idBytes, 12, 4);
      str = AlipayAuthManager.encode(idBytes);
    }
    return str;
  }
  
  /**
   * Returns cachedIds[0] if non-empty, else cachedIds[1], else the empty string; the load below
   * runs until initialized is set.
   */
  public static String getStoredId(Context context)
  {
    if (!initialized)
    {
      // Ids of the values read from the APK's block
      int[] blockIds = new int[] { -1721342362, 1903654775, 1903654776 };
      String sourceDir;
      try
      {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
          sourceDir = applicationInfo.sourceDir;
        } else {
          sourceDir = null;
        }
      }
      catch (Throwable e)
      {
        sourceDir = null;
      }
      // With no APK path every slot becomes empty and the comment fallback is skipped.
      if (TextUtils.isEmpty(sourceDir))
      {
        cachedIds = new String[] { "", "", "" };
      }
      else
      {
        File apkFile = new File(sourceDir);
        Map values = null;
        try
        {
          RandomAccessFile apkReader = null;
          FileChannel channel = null;
          try
          {
            apkReader = new RandomAccessFile(apkFile, "r");
            channel = apkReader.getChannel();
            // Any IOException or ApkBlockException leaves values null, which keeps the previous
            // cachedIds below.
            values = ApkBlockReader.readIdValues((ByteBuffer)ApkBlockReader.findBlock(channel).first);
          }
          catch (IOException ignored) {}
          finally
          {
            if (channel != null) {
              try
              {
                channel.close();
              }
              catch (IOException ignored) {}
            }
            if (apkReader != null) {
              try
              {
                apkReader.close();
              }
              catch (IOException ignored) {}
            }
          }
        }
        catch (ApkBlockException ignored) {}
        byte[][] rawValues;
        if (values != null)
        {
          rawValues = new byte[3][];
          int i = 0;
          while (i < 3)
          {
            ByteBuffer buffer = (ByteBuffer)values.get(blockIds[i]);
            if (buffer != null)
            {
              byte[] array = buffer.array();
              int offset = buffer.arrayOffset();
              // Copies only the bytes between position and limit, shifted by arrayOffset, so a
              // buffer sharing a larger array yields just its own slice.
              rawValues[i] = Arrays.copyOfRange(array, buffer.position() + offset, buffer.limit() + offset);
            }
            i += 1;
          }
        }
        else
        {
          rawValues = null;
        }
        String[] ids;
        if (rawValues != null)
        {
          ids = new String[3];
          int i = 0;
          while (i < 3)
          {
            try
            {
              byte[] raw = rawValues[i];
              if (raw != null) {
                ids[i] = new String(raw, "UTF-8");
              } else {
                ids[i] = "";
              }
              i += 1;
            }
            catch (UnsupportedEncodingException e)
            {
              e.printStackTrace();
              break;
            }
          }
        }
        else
        {
          ids = null;
        }
        // On failure ids keeps the old array, whose entries may still be null; TextUtils.isEmpty
        // treats null as empty in the check below.
        if (ids == null) {
          ids = cachedIds;
        }
        cachedIds = ids;
        // Nothing found in the block: fall back to the comment at the end of the APK
        if ((ids.length >= 2) && (TextUtils.isEmpty(ids[0])) && (TextUtils.isEmpty(cachedIds[1])))
        {
          String comment = null;
          RandomAccessFile file = null;
          try
          {
            file = new RandomAccessFile(apkFile, "r");
            long length = file.length();
            // Expected tail layout: comment bytes, a 2-byte length, then 8 magic bytes. Example:
            // file length 1000 puts magic at 992, length at 990, and a 20-byte comment at 970.
            byte[] magic = new byte[8];
            long magicOffset = length - 8L;
            file.seek(magicOffset);
            file.readFully(magic);
            if (PhoneLoginPrefetch.matchesMagic(magic))
            {
              long lengthOffset = magicOffset - 2L;
              file.seek(lengthOffset);
              short commentLength = PhoneLoginPrefetch.readLittleEndianShort(file);
              // A zero or negative short (a stored length above 32767) yields an empty comment
              // instead of a read.
              if (commentLength > 0)
              {
                file.seek(lengthOffset - commentLength);
                byte[] commentBytes = new byte[commentLength];
                file.readFully(commentBytes);
                comment = new String(commentBytes, "UTF-8");
              }
              else
              {
                comment = "";
              }
            }
            else
            {
              comment = "";
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          finally
          {
            if (file != null) {
              try
              {
                file.close();
              }
              catch (IOException e)
              {
                e.printStackTrace();
              }
            }
          }
          // Any exception leaves comment null, stored here as the empty string.
          cachedIds[0] = comment == null ? "" : comment;
        }
        String[] current = cachedIds;
        if ((current.length >= 3) && (!TextUtils.isEmpty(current[2])))
        {
          int length = cachedIds[2].length();
          if (length > 4)
          {
            String[] trimmed = cachedIds;
            // Drops two characters from each end, e.g. a 10-character value keeps characters 2 to
            // 7; values of four characters or fewer become empty.
            trimmed[2] = trimmed[2].substring(2, length - 2);
          }
          else
          {
            cachedIds[2] = "";
          }
        }
      }
      initialized = true;
    }
    if (!TextUtils.isEmpty(cachedIds[0])) {
      return cachedIds[0];
    }
    if (!TextUtils.isEmpty(cachedIds[1])) {
      return cachedIds[1];
    }
    return "";
  }
  
  public static synchronized void saveUmidToken(Context context, String token)
  {
    synchronized (DeviceIdProvider.class)
    {
      if ((StringChecks.isEmpty("xxxwww_v2")) || (StringChecks.isEmpty("umidtk"))) {
        return;
      }
      if (context == null) {
        return;
      }
      try
      {
        // The token is encrypted with DeviceUtils' key and stored under "umidtk"; any failure is
        // swallowed and nothing is written.
        String encrypted = DeviceUtils.encrypt(DeviceUtils.getKey(), token);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("umidtk", encrypted);
        PrefsUtil.savePrefs(context, "xxxwww_v2", values);
        return;
      }
      catch (Throwable ignored) {}
    }
  }
  
  /**
   * Returns a new empty sorted concurrent map on each call.
   */
  @Override
  public Object b()
  {
    return new ConcurrentSkipListMap();
  }
  
  /**
   * Returns an array of exactly getBlockSize() bytes, empty for a cipher without blocks; an empty
   * seed is replaced by the text of a random double.
   */
  public static byte[] generateIv(Cipher cipher, String seed)
  {
    SecureRandom random = new SecureRandom();
    int blockSize = cipher.getBlockSize();
    String source = seed;
    if (TextUtils.isEmpty(seed)) {
      source = String.valueOf(random.nextDouble());
    }
    int length = blockSize * 2;
    byte[] mixed = new byte[length];
    byte[] iv = new byte[blockSize];
    random.nextBytes(iv);
    int i = 1;
    while (i < length)
    {
      // Each seed code point is masked to 7 bits, and the seed index wraps with the modulus, so
      // short seeds repeat.
      byte value = (byte)(source.codePointAt(i % source.length()) & 0x7F);
      mixed[i] = value;
      // Only the second half of mixed reaches the result: each byte is a random iv byte XOR a seed
      // byte. Example: block size 16, seed "abc": iv[0] ^= 'b' because 16 mod 3 is 1.
      if (i >= blockSize) {
        mixed[i] = (byte)(iv[i - blockSize] ^ value);
      }
      i += 1;
    }
    // This copy must follow the loop, which still reads the original random iv bytes.
    System.arraycopy(mixed, blockSize, iv, 0, blockSize);
    return iv;
  }
}
