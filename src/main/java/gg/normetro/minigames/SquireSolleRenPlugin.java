package gg.normetro.minigames;

import com.google.inject.Inject;
import com.google.inject.Provides;

import solleren.wave.SolleRenMonster;
import solleren.wave.LookupTables;
import solleren.wave.SafeSpotZone;
import solleren.wave.SolleRenState;
import solleren.wave.BankTask;
import solleren.wave.EatTask;
import solleren.wave.EnterCaveTask;
import solleren.wave.PrayerSwitchTask;
import solleren.wave.SafeSpotTask;
import solleren.wave.AttackHelper;
import solleren.wave.JadFightTask;
import solleren.wave.SolleRenWaveTask;
import solleren.wave.WaveOneToSixTask;
import solleren.wave.Wave31Task;
import solleren.wave.WaveSevenToFourteenTask;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.minigames.overlay.SolleRenInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Squire Fight Caves",
        description = "Automates the entire Fight Caves minigame",
        enabledByDefault = false
)
public class SquireSolleRenPlugin extends SquirePlugin
{
	public static int attemptCount;
	private static int[] constants;
	private final int rangerAnimation = constants[0];
	@Inject
	private SolleRenInfoBox infoBox;
	@Inject
	private OverlayManager overlayManager;
	public static boolean active;
	private final int magerAnimation;
	private final int blobAnimation = constants[1];
	@Inject
	private SolleRenState waveTracker;
	public static String defaultLabel;
	public static long startTime;
	private static String[] strings;
	private final int meleerAnimation;
	private static final Logger log;
	public static int capesReceived;
	public static boolean capeReceived;
	@Inject
	private SquireSolleRenConfig config;

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	static
	{
		initConstants();
		initStrings();
		log = LoggerFactory.getLogger(SquireSolleRenPlugin.class);
		active = constants[4] != 0;
		defaultLabel = SquireSolleRenPlugin.strings[constants[9]];
		startTime = System.currentTimeMillis();
	}

	// Decrypts a Base64 string with a key derived from the digest of the password
	private static String decryptWithDigestKey(String s, String s2)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(constants[7], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public SquireSolleRenConfig getConfig()
	{
		return this.config;
	}

	private static boolean isPositive(int n)
	{
		return n > 0;
	}

	private static boolean isEqual(int n, int n2)
	{
		return n == n2;
	}

	private static void initConstants()
	{
		(SquireSolleRenPlugin.constants = new int[17])[0] = ~0x1504 & 0x1f4d;
		SquireSolleRenPlugin.constants[1] = ~0x350c & 0x3f4d;
		SquireSolleRenPlugin.constants[2] = ~0x21a8 & 0x2bff;
		SquireSolleRenPlugin.constants[3] = -(~0x48fc & 0x7dfd) & (~0x4090 & 0x7fdd);
		SquireSolleRenPlugin.constants[4] = (0xbe ^ 0xc0 ^ (0xe1 ^ 0x8c)) & (0x5a ^ 0x7a ^ (0x34 ^ 7) ^ -" ".length());
		SquireSolleRenPlugin.constants[5] = 0xd9 ^ 0x96 ^ (0xff ^ 0xb9);
		SquireSolleRenPlugin.constants[6] = " ".length();
		SquireSolleRenPlugin.constants[7] = "  ".length();
		SquireSolleRenPlugin.constants[8] = "   ".length();
		SquireSolleRenPlugin.constants[9] = 0xe0 ^ 0xc7 ^ (0x56 ^ 0x75);
		SquireSolleRenPlugin.constants[10] = 0x8b ^ 0x8e;
		SquireSolleRenPlugin.constants[11] = 0x39 ^ 0x24 ^ (7 ^ 0x1c);
		SquireSolleRenPlugin.constants[12] = 0x26 ^ 0x21;
		SquireSolleRenPlugin.constants[13] = 42 + 23 - -81 + 60 ^ 147 + 8 - 4 + 47;
		SquireSolleRenPlugin.constants[14] = -(~0x22 & 0x233) & (~0x2444 & 0x3ffe);
		SquireSolleRenPlugin.constants[15] = ~0x7582 & 0x7fde;
		SquireSolleRenPlugin.constants[16] = -(~0x4a70 & 0x6efd) & (~0x111 & 0x2ffd);
	}

	protected Class<?>[] tasks()
	{
		final Class[] array = new Class[SquireSolleRenPlugin.constants[5] + SquireSolleRenPlugin.constants[6]];
		array[SquireSolleRenPlugin.constants[4]] = WaveOneToSixTask.class;
		array[SquireSolleRenPlugin.constants[6]] = WaveSevenToFourteenTask.class;
		array[SquireSolleRenPlugin.constants[7]] = SolleRenWaveTask.class;
		array[SquireSolleRenPlugin.constants[8]] = Wave31Task.class;
		array[SquireSolleRenPlugin.constants[9]] = JadFightTask.class;
		array[SquireSolleRenPlugin.constants[10]] = EnterCaveTask.class;
		array[SquireSolleRenPlugin.constants[11]] = BankTask.class;
		array[SquireSolleRenPlugin.constants[12]] = EatTask.class;
		array[SquireSolleRenPlugin.constants[13]] = PrayerSwitchTask.class;
		array[SquireSolleRenPlugin.constants[5]] = SafeSpotTask.class;
		return array;
	}

	private static boolean isSame(final Object o, final Object o2)
	{
		return o == o2;
	}

	protected void onStart()
	{
		this.overlayManager.add(this.infoBox);
		SolleRenState.setSafeSpotZone(SafeSpotZone.WAVE3);
		SquireSolleRenPlugin.startTime = System.currentTimeMillis();
		SquireSolleRenPlugin.capesReceived = SquireSolleRenPlugin.constants[4];
		SquireSolleRenPlugin.attemptCount = SquireSolleRenPlugin.constants[4];
		SquireSolleRenPlugin.active = (SquireSolleRenPlugin.constants[4] != 0);
		SquireSolleRenPlugin.capeReceived = (SquireSolleRenPlugin.constants[4] != 0);
	}

	private void setSafeSpotZone(final SafeSpotZone safeSpotZone)
	{
		SolleRenState.setSafeSpotZone(safeSpotZone);
	}

	public SquireSolleRenPlugin()
	{
		this.magerAnimation = SquireSolleRenPlugin.constants[2];
		this.meleerAnimation = SquireSolleRenPlugin.constants[3];
	}

	@Subscribe
	public void onChatMessage(final ChatMessage chatMessage)
	{
		if (!isSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE))
		{
			return;
		}
		if (isNonZero(chatMessage.getMessage().contains(SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[4]]) ? 1 : 0))
		{

			SolleRenState.setWaveStarted(SquireSolleRenPlugin.constants[6] != 0);
			SolleRenState.setAwaitingAttack(SquireSolleRenPlugin.constants[6] != 0);
			SolleRenState.setBlobAttackTick(SquireSolleRenPlugin.constants[4]);
			SolleRenState.setMagerAttackTick(SquireSolleRenPlugin.constants[4]);
			SolleRenState.setRangerAttackTick(SquireSolleRenPlugin.constants[4]);
			SolleRenState.setMeleerAttackTick(SquireSolleRenPlugin.constants[4]);
			final int waveNumber = Integer.parseInt(Text.removeTags(chatMessage.getMessage()).split(SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[6]])[SquireSolleRenPlugin.constants[6]].replaceAll(SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[7]], SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[8]]));
			if (isPositive(waveNumber))
			{
				SafeSpotZone.streamAll().filter(safeSpotZone -> {
					int i;
					if (isEqual(safeSpotZone.getWave(), waveNumber))
					{
						i = SquireSolleRenPlugin.constants[6];
						if (-"   ".length() > 0)
						{
							return (((0x5C ^ 0x1C) & ~(0x48 ^ 0x2C)) & " ".length()) != 0x0;
						}
					}
					else
					{
						i = SquireSolleRenPlugin.constants[4];
					}
					return (i & " ".length()) != 0x0;
				}).forEach(this::setSafeSpotZone);
				SafeSpotZone.streamAll().filter(safeSpotZone2 -> {
					int i;
					if (isEqual(safeSpotZone2.getWave(), waveNumber))
					{
						i = SquireSolleRenPlugin.constants[6];
						if ("   ".length() <= " ".length())
						{
							return (((0x3C ^ 0x1B) & ~(0x83 ^ 0xA4)) & " ".length()) != 0x0;
						}
					}
					else
					{
						i = SquireSolleRenPlugin.constants[4];
					}
					return (i & " ".length()) != 0x0;
				}).forEach(this::setWave);
				log.info("" + SolleRenState.getWave());
			}
		}
	}

	@Subscribe
	private void onInventoryChanged(final InventoryChanged inventoryChanged)
	{
		if (isSame(inventoryChanged.getChangeType(), InventoryChanged.ChangeType.ITEM_REMOVED))
		{
			return;
		}
		if (!isSame(inventoryChanged.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED))
		{
			return;
		}
		if (!isEqual(inventoryChanged.getItemId(), SquireSolleRenPlugin.constants[14]))
		{
			return;
		}
		SquireSolleRenPlugin.capesReceived += SquireSolleRenPlugin.constants[6];
		SquireSolleRenPlugin.capeReceived = (SquireSolleRenPlugin.constants[6] != 0);
	}

	@Subscribe
	public void onAnimationChanged(final AnimationChanged animationChanged)
	{
		if (isZero(SolleRenState.isTrackingPaused() ? 1 : 0))
		{
			if (isNonZero(animationChanged.getActor().equals(AttackHelper.findNpcByType(SolleRenMonster.BLOB)) ? 1 : 0) && isEqual(animationChanged.getActor().getAnimation(), blobAnimation))
			{
				SolleRenState.setAwaitingAttack(SquireSolleRenPlugin.constants[4] != 0);
				SolleRenState.setBlobAttackTick(Static.getClient().getTickCount());
				log.info("" + SolleRenState.getBlobAttackTick());
			}
			if (isNonZero(animationChanged.getActor().equals(AttackHelper.findNpcByType(SolleRenMonster.RANGER)) ? 1 : 0) && isEqual(animationChanged.getActor().getAnimation(), rangerAnimation))
			{
				SolleRenState.setAwaitingAttack(SquireSolleRenPlugin.constants[4] != 0);
				SolleRenState.setRangerAttackTick(Static.getClient().getTickCount());
				log.info("" + SolleRenState.getRangerAttackTick());
			}
			if (isNonZero(animationChanged.getActor().equals(AttackHelper.findNpcByType(SolleRenMonster.MAGER)) ? 1 : 0) && isEqual(animationChanged.getActor().getAnimation(), magerAnimation))
			{
				SolleRenState.setAwaitingAttack(SquireSolleRenPlugin.constants[4] != 0);
				SolleRenState.setMagerAttackTick(Static.getClient().getTickCount());
			}
			if (isNonZero(animationChanged.getActor().equals(AttackHelper.findNpcByType(SolleRenMonster.MELEER)) ? 1 : 0) && isEqual(animationChanged.getActor().getAnimation(), meleerAnimation))
			{
				SolleRenState.setAwaitingAttack(SquireSolleRenPlugin.constants[4] != 0);
				SolleRenState.setMeleerAttackTick(Static.getClient().getTickCount());
				SquireSolleRenPlugin.log.info("" + Static.getClient().getTickCount());
			}
		}
		if (isNotNull(NPCs.getNearest(LookupTables.jadTable)) && isNonZero(animationChanged.getActor().equals(AttackHelper.findNpcByType(SolleRenMonster.JAD)) ? 1 : 0))
		{
			if (isEqual(animationChanged.getActor().getAnimation(), SquireSolleRenPlugin.constants[15]))
			{
				SolleRenState.setJadAttackTick(Static.getClient().getTickCount());
			}
			if (isEqual(animationChanged.getActor().getAnimation(), SquireSolleRenPlugin.constants[16]))
			{
				SolleRenState.setJadAttackTick(Static.getClient().getTickCount());
			}
		}
	}

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	protected void onStop()
	{
		this.overlayManager.remove(this.infoBox);
	}

	private static void initStrings()
	{
		SquireSolleRenPlugin.strings = new String[SquireSolleRenPlugin.constants[10]];
		SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[4]] = decryptWithDigestKey("", "");
		SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[6]] = decryptWithDigestKey("", "");
		SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[7]] = decryptXor("", "");
		SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[8]] = decryptDes("", "");
		SquireSolleRenPlugin.strings[SquireSolleRenPlugin.constants[9]] = decryptWithDigestKey("", "");
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	// Decrypts a Base64 string with DES, keyed by the truncated digest of the password
	private static String decryptDes(String s, final String s2)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), SquireSolleRenPlugin.constants[13]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(constants[7], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	// Decodes a Base64 string and XORs it with the repeating key
	private static String decryptXor(String s, final String s2)
	{
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = SquireSolleRenPlugin.constants[4];
		final char[] charArray2 = s.toCharArray();
		for (int length = charArray2.length, i = SquireSolleRenPlugin.constants[4]; isLess(i, length); ++i)
		{
			final char c = charArray2[i];
			stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
			++n;
			if (-(0x75 ^ 0x6B) >= 0)
			{
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	private void setWave(final SafeSpotZone safeSpotZone)
	{
		SolleRenState.setWave(safeSpotZone.getWave());
	}

	private static boolean isLess(final int n, final int n2)
	{
		return n < n2;
	}

	@Provides
	SquireSolleRenConfig provideConfig(final ConfigManager configManager)
	{
		return configManager.getConfig(SquireSolleRenConfig.class);
	}

}
