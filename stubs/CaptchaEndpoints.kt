/*
 * Stand-in for the school's server: the slider captcha that common_lib's VerifySlider (ImgCodeApi) calls. "get" draws
 * a picture with a hole at a random place and the matching piece, as plain PNGs (Base64); "check" accepts the slide
 * position the app measured if it is within TOLERANCE pixels of the hole, once per picture, and hands back a
 * captchaVerification ticket that send-sms takes once.
 */
package stubs

import java.awt.AlphaComposite
import java.awt.Color
import java.awt.geom.RoundRectangle2D
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

object CaptchaEndpoints : StubModule("captcha") {
    const val GET_PATH = "mmkt-auth/captcha/get"
    const val CHECK_PATH = "mmkt-auth/captcha/check"
    const val WIDTH = 310
    const val HEIGHT = 155
    const val PIECE = 47
    const val TOLERANCE = 5
    private const val VALID_MS = 2 * 60_000L

    private class Puzzle(val x: Int, val expiresAt: Long)
    private val puzzles = LinkedHashMap<String, Puzzle>()
    private val tickets = HashMap<String, Long>()

    override fun reset() {
        puzzles.clear()
        tickets.clear()
    }

    fun answer(token: String): Int? = puzzles[token]?.x
    fun last(): Pair<String, Int>? = puzzles.entries.lastOrNull()?.let { it.key to it.value.x }

    /** True (and the ticket used up) if [ticket] came from a passed check and has not expired. */
    fun useVerification(ticket: String?): Boolean =
        (tickets.remove(ticket ?: "") ?: 0L) > System.currentTimeMillis()

    override fun routes(r: Routes) {
        r.get(GET_PATH, open = true) { _ -> newPuzzle() }
        r.post(CHECK_PATH, open = true) { c ->
            val b = c.json
            val token = b.get("token")?.takeIf { !it.isJsonNull }?.asString
            val x = b.getAsJsonObject("pointJson")?.get("x")?.takeIf { !it.isJsonNull }?.asFloat
            val p = puzzles.remove(token ?: "")
            if (p == null || p.expiresAt < System.currentTimeMillis()) refuse("验证码已失效，请刷新")
            if (x == null || Math.abs(x - p.x) > TOLERANCE) refuse("验证失败")
            val ticket = UUID.randomUUID().toString().replace("-", "")
            tickets[ticket] = System.currentTimeMillis() + VALID_MS
            mapOf("token" to token, "pointJson" to b.get("pointJson"), "captchaVerification" to ticket)
        }
    }

    private fun newPuzzle(): Map<String, String> {
        // the hole stays a piece's width off the right edge: the slider's track is shorter than the picture by its button
        val x = Random.nextInt(PIECE + 20, WIDTH - 2 * PIECE)
        val y = Random.nextInt(5, HEIGHT - PIECE - 5)
        val bg = BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB)
        bg.createGraphics().apply {
            // a plain picture: two-colour bands and a few discs, so the hole and the piece can be told apart
            val hue = Random.nextFloat()
            for (i in 0 until WIDTH step 10) {
                color = Color.getHSBColor(hue + i / (WIDTH * 3f), 0.45f, if (i / 10 % 2 == 0) 0.85f else 0.75f)
                fillRect(i, 0, 10, HEIGHT)
            }
            repeat(6) {
                color = Color.getHSBColor(Random.nextFloat(), 0.6f, 0.9f)
                fillOval(Random.nextInt(WIDTH), Random.nextInt(HEIGHT), 30, 30)
            }
            dispose()
        }
        val shape = RoundRectangle2D.Float(0f, y.toFloat(), PIECE.toFloat(), PIECE.toFloat(), 12f, 12f)
        val piece = BufferedImage(PIECE, HEIGHT, BufferedImage.TYPE_INT_ARGB)
        piece.createGraphics().apply {
            clip = shape
            drawImage(bg.getSubimage(x, 0, PIECE, HEIGHT), 0, 0, null)
            clip = null
            color = Color.WHITE
            draw(shape)
            dispose()
        }
        bg.createGraphics().apply {
            translate(x, 0)
            composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f)
            color = Color.BLACK
            fill(shape)
            dispose()
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        puzzles[token] = Puzzle(x, System.currentTimeMillis() + VALID_MS)
        return mapOf("originalImageBase64" to png(bg), "jigsawImageBase64" to png(piece), "token" to token)
    }

    private fun png(img: BufferedImage): String =
        Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
}
